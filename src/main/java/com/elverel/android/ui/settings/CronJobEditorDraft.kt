/*
 * Holds the scheduled-task editor's fields and converts them to and from CronJob and
 * FutureTaskRequest. from loads an existing job, toRequest builds a creation request, and applyTo
 * copies the edits onto an existing job.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.FutureTaskRequest

/**
 * The conversationId that new drafts start with.
 */
internal const val DefaultAppChatConversationId = "chat-main"

/** The scheduled-task editor's fields; a blank jobId means a new job. */
data class CronJobEditorDraft(
    val jobId: String = "",
    val name: String = "",
    val instruction: String = "",
    val cronExpression: String = "0 9 * * *",
    val runOnce: Boolean = false,
    val platform: String = CronJob.PlatformApp,
    val conversationId: String = DefaultAppChatConversationId,
    val botId: String = "",
    val configProfileId: String = "",
    val personaId: String = "",
    val providerId: String = "",
) {
    /**
     * Arguments are positional, so their order must match FutureTaskRequest's constructor, and
     * jobId is not passed.
     */
    fun toRequest(): FutureTaskRequest = FutureTaskRequest(
        name, instruction, cronExpression, runOnce, platform, conversationId, botId, configProfileId, personaId, providerId,
    )

    /**
     * instruction fills both description and the payload built by CronJob.payloadOf. jobId is not
     * applied, so the copied job keeps its own ID.
     */
    fun applyTo(job: CronJob): CronJob = job.copy(
        name = name, description = instruction, payloadJson = CronJob.payloadOf(instruction), cronExpression = cronExpression,
        runOnce = runOnce, platform = platform, conversationId = conversationId, botId = botId, configProfileId = configProfileId,
        personaId = personaId, providerId = providerId,
    )

    companion object {
        // Copies the fields positionally, including jobId. Because jobId is non-blank, the draft
        // counts as an edit of that job rather than a new one.
        fun from(job: CronJob) = CronJobEditorDraft(
            job.jobId, job.name, job.instruction, job.cronExpression, job.runOnce, job.platform, job.conversationId, job.botId,
            job.configProfileId, job.personaId, job.providerId,
        )
    }
}
