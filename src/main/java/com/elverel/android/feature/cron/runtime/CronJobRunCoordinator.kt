/*
 * Runs one job, writes a run record for it, and then updates the job's last-run fields. Only
 * scheduled fires change the schedule: a run-once job becomes completed and disabled, while an
 * enabled job gets its next fire. Manual runs leave nextRunTime as it is.
 */
package com.elverel.android.feature.cron.runtime

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.context.RuntimeContextResolverPort
import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.CronJobExecutionRecord
import com.elverel.android.feature.cron.domain.CronJobRepositoryPort
import com.elverel.android.feature.cron.domain.CronJobRunNowResult
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway
import com.elverel.android.feature.plugin.domain.runtime.RuntimeLlmOrchestratorPort
import java.util.UUID
import javax.inject.Inject

/**
 * One execution of a job: runs it, writes its record and the job's last-run state, and after a
 * scheduled fire queues the next one (a run-once job is done instead).
 */
class CronJobRunCoordinator @Inject constructor(
    private val repository: CronJobRepositoryPort,
    private val executor: ScheduledTaskRuntimeExecutor,
    private val rescheduler: WorkManagerCronRescheduler,
    llmClient: LlmClientPort,
    botPort: BotRepositoryPort,
    orchestrator: RuntimeLlmOrchestratorPort,
    runtimeContextResolverPort: RuntimeContextResolverPort,
    deliveryPort: ScheduledMessageDeliveryPort,
    appChatPluginRuntime: AppChatPluginRuntime,
    hostCapabilityGateway: PluginHostCapabilityGateway,
    private val runtimeLogger: RuntimeLogger,
) {
    /**
     * The collaborators the executor needs are bundled once, when the coordinator is built, and
     * the same bundle is passed to every run.
     */
    private val dependencies = ScheduledTaskRuntimeDependencies(
        llmClient, botPort, orchestrator, runtimeContextResolverPort, deliveryPort, appChatPluginRuntime, hostCapabilityGateway,
    )

    suspend fun run(jobId: String, trigger: String, attempt: Int = 1): CronJobRunNowResult {
        // An unknown id gives a failed result with errorCode "job_not_found" and writes no run
        // record.
        val job = repository.getJob(jobId)
            ?: return CronJobRunNowResult(false, CronJob.StatusFailed, "Job $jobId not found", "job_not_found")
        val startedAt = System.currentTimeMillis()
        val execution = executor.execute(job, dependencies)
        val completedAt = System.currentTimeMillis()
        val status = if (execution.success) "succeeded" else CronJob.StatusFailed
        repository.recordExecution(
            CronJobExecutionRecord(
                UUID.randomUUID().toString(), jobId, status, startedAt, completedAt, completedAt - startedAt, attempt, trigger,
                execution.errorCode, execution.errorMessage, execution.deliverySummary,
            ),
        )
        // The job is read again after the run, so that changes made while it ran (such as being
        // disabled) are not overwritten by the copy read before it. The earlier copy is used only
        // when the row is gone.
        val latest = repository.getJob(jobId) ?: job
        var updated = latest.copy(lastRunAt = startedAt, lastError = execution.errorMessage, updatedAt = completedAt)
        if (trigger == TriggerSchedule) {
            updated = when {
                // runOnce is checked before enabled, so a run-once job is completed even while it
                // is still enabled.
                latest.runOnce -> updated.copy(enabled = false, status = CronJob.StatusCompleted, nextRunTime = 0L)
                // The else branch covers a job that was disabled during the run; it gets no new
                // fire.
                latest.enabled -> updated.copy(nextRunTime = rescheduler.rescheduleAfterRun(latest))
                else -> updated
            }
        }
        repository.upsertJob(updated)
        runtimeLogger.append("Cron job $jobId ran ($trigger): $status")
        // The result message is the delivery summary, or the error message when the summary is
        // blank.
        return CronJobRunNowResult(execution.success, status, execution.deliverySummary.ifBlank { execution.errorMessage }, execution.errorCode)
    }

    companion object {
        const val TriggerSchedule = "schedule"
        const val TriggerManual = "manual"
    }
}
