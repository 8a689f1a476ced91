/*
 * Tests the scheduled-task runtime end to end over the fixture's Room database, WorkManager test
 * driver and stub LLM. A job saved through CronJobsViewModel is enqueued as unique work, and its
 * worker run delivers a reply and writes a run record. Disabling the job removes its queued work.
 * The intent guard turns reminder text into run-once jobs. A manual run carries the conversation
 * along when the config asks for it. JUnit builds a fresh fixture instance for each test, so no
 * state is shared between tests.
 */
package com.elverel.android.feature.cron.runtime

import androidx.work.WorkInfo
import androidx.work.testing.WorkManagerTestInitHelper
import com.elverel.android.feature.cron.domain.ActiveCapabilityNaturalLanguageParser
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.cron.domain.CronExpressionParser
import com.elverel.android.feature.cron.domain.FutureTaskRequest
import com.elverel.android.feature.cron.presentation.CronJobsPresentationController
import com.elverel.android.ui.settings.CronJobEditorDraft
import com.elverel.android.ui.settings.CronJobsViewModel
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CronJobsTest : ScheduledRuntimeFixture() {
    @Test
    fun jobCreatedInTheViewModelIsScheduledAndItsWorkerRunDeliversTheReplyAndWritesARecord() {
        // The view model sits over the fixture's repository, use cases and ports, so its saves
        // reach the same database and WorkManager that workFor reads.
        val model = CronJobsViewModel(repository, CronJobsPresentationController(useCases, taskPort), botPort, conversations, configPort, providerPort, log)
        // The fire time is computed both before and after the save, so a minute boundary crossed
        // during the save still matches one of them.
        val before = CronExpressionParser.nextFireTime("30 7 * * *", System.currentTimeMillis(), java.util.TimeZone.getDefault().id)
        model.save(CronJobEditorDraft(name = "Morning", instruction = "say good morning", cronExpression = "30 7 * * *")).await()
        val after = CronExpressionParser.nextFireTime("30 7 * * *", System.currentTimeMillis(), java.util.TimeZone.getDefault().id)
        // The list follows the repository's flow, which may publish the saved job a moment later.
        val listed = System.currentTimeMillis() + 5_000
        // Polls every 10 ms for at most 5 s. If the list is still empty, single() fails below.
        while (model.uiState.value.jobs.isEmpty() && System.currentTimeMillis() < listed) Thread.sleep(10)
        val job = model.uiState.value.jobs.single()
        assertTrue(job.nextRunTime == before || job.nextRunTime == after)
        // single() requires exactly one unique-work entry for the job.
        val work = workFor(job.jobId).single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        // Marks the initial delay as met, so the driver runs the worker now instead of at 07:30.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        val deadline = System.currentTimeMillis() + 20_000
        // Waits up to 20 s for SUCCEEDED without failing itself; the record checks below decide
        // the outcome.
        while (System.currentTimeMillis() < deadline && workFor(job.jobId).none { it.state == WorkInfo.State.SUCCEEDED }) Thread.sleep(20)

        // Exactly one run record is expected. Its trigger "schedule" marks a worker run rather
        // than a manual one.
        val record = runBlocking { repository.listRecentRuns(job.jobId, 5) }.single()
        assertEquals("succeeded", record.status)
        assertEquals("schedule", record.trigger)
        // The reply lands in the default session. The stub's answer must contain the instruction
        // text.
        val delivered = conversations.session(conversations.defaultSessionId)!!.messages.last()
        assertEquals("assistant", delivered.role)
        assertTrue(delivered.content, delivered.content.contains("say good morning"))
        // The next fire is queued behind the finished run.
        assertTrue(workFor(job.jobId).any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.BLOCKED })

        // Disabling must cancel every queued fire, including a follow-up still BLOCKED behind the
        // finished run.
        model.setEnabled(job.jobId, false).await()
        assertTrue(workFor(job.jobId).none { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.BLOCKED })
        model.showRuns(job.jobId).await()
        assertEquals(1, model.uiState.value.runs.size)
    }

    @Test
    fun reminderRequestsAreGuardedIntoRunOnceJobs() = runBlocking {
        // The guard creates jobs through taskPort, so they land in the fixture's repository.
        val guard = ScheduledTaskIntentGuard(taskPort, ActiveCapabilityNaturalLanguageParser(app), AndroidActiveCapabilityPromptStrings(app))
        // Delivery goes to the "qq" platform, conversation "group:42", bound to the first stored
        // bot profile.
        val target = ScheduledTaskTarget("qq", "group:42", botId = botStore.snapshotProfiles().first().id)
        val zone = ZoneId.of("UTC")
        val now = 1_700_000_000_000L // 2023-11-14 22:13:20 UTC

        // The cast fails the test if the guard returns any other result.
        val created = guard.guard("Remind me in half an hour to stretch", target, now, zone) as ScheduledTaskIntentGuardResult.Created
        val job = repository.getJob(created.jobId)!!
        assertTrue(job.runOnce)
        // Half an hour after 22:13:20 is 22:43 on 14 November. The cron fixes minute, hour, day
        // and month, leaves the weekday open, and drops the seconds.
        assertEquals("43 22 14 11 *", job.cronExpression)
        assertEquals("group:42", job.conversationId)
        assertTrue(created.replyText, created.replyText.contains("2023-11-14 22:43"))

        // A null result means the text is not a scheduling request.
        assertNull(guard.guard("How are you?", target, now, zone))
        // At this now, "tonight" must be refused with code past_schedule.
        val past = guard.guard("remind me tonight", target, now, zone) as ScheduledTaskIntentGuardResult.Failed
        assertEquals("past_schedule", past.code)

        // Run now delivers to the bot's QQ target; a run-once job stays enabled until its scheduled fire.
        assertTrue(CoordinatorCronJobRunNowPort(coordinator).runNow(job.jobId).success)
        // The recording QQ sender saw exactly one message.
        assertEquals(1, qqSent.size)
        assertTrue(repository.getJob(job.jobId)!!.enabled)
    }

    @Test
    fun scheduledRunTakesItsConversationAlongWhenTheConfigIncludesIt() = runBlocking {
        val session = conversations.defaultSessionId
        conversations.appendMessage(session, "user", "my name is Ada", emptyList())
        // A repeating job bound to the default session, which already holds the user's message.
        val job = taskPort.createFutureTask(FutureTaskRequest("Greet", "greet me", "0 9 * * *", false, conversationId = session))
        // Turns the flag on in the default config, which the coordinator reads at run time.
        configPort.save(configPort.resolve(ConfigRepositoryPort.DEFAULT_CONFIG_ID).copy(includeScheduledTaskConversationContext = true))
        // Runs through the coordinator directly with the manual trigger, outside WorkManager.
        coordinator.run(job.jobId, CronJobRunCoordinator.TriggerManual)
        // The conversation goes along as the system message: two messages, not the instruction alone.
        val reply = conversations.session(session)!!.messages.last().content
        assertTrue(reply, reply.startsWith("You said: greet me (2 messages"))
    }
}
