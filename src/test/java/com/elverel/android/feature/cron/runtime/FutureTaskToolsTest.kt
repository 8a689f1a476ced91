/*
 * Drives ActiveCapabilityFutureToolSource by tool name with argument maps over the fixture's cron
 * use cases. One part checks each refusal's code and text. The other walks a task through create,
 * pause, update, resume, list and delete. The call helper turns every result into one string, so
 * success JSON and refusals are compared the same way. useCases.list() confirms that refusals
 * leave no task behind.
 */
package com.elverel.android.feature.cron.runtime

import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolSourceKind
import com.elverel.android.feature.plugin.runtime.toolsource.ActiveCapabilityFutureToolSource
import com.elverel.android.feature.plugin.runtime.toolsource.ActiveCapabilityRuntimeFacade
import com.elverel.android.feature.plugin.runtime.toolsource.FutureToolSourceContext
import com.elverel.android.feature.plugin.runtime.toolsource.ToolSourceIdentity
import com.elverel.android.feature.plugin.runtime.toolsource.ToolSourceInvokeRequest
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The future-task tools' schedule rules, refusals and task lifecycle over the cron use cases. */
@RunWith(RobolectricTestRunner::class)
class FutureTaskToolsTest : ScheduledRuntimeFixture() {
    /**
     * The facade and the source share the fixture's useCases, so tasks made by tools show up in
     * useCases.list().
     */
    private val source = ActiveCapabilityFutureToolSource(app, ActiveCapabilityRuntimeFacade(useCases), useCases)
    /**
     * The base context. Tests copy it with one field changed to reach each context refusal.
     */
    private val chat = FutureToolSourceContext("r", "session-1", CronJob.PlatformApp)

    /** The result text, or "code: message" of a refusal. */
    private fun call(tool: String, vararg args: Pair<String, Any?>, context: FutureToolSourceContext = chat): String = runBlocking {
        // Wraps the pairs in a FutureTask identity and arguments. toMap keeps the last value when
        // a key repeats.
        val result = source.invoke(ToolSourceInvokeRequest(ToolSourceIdentity(PluginToolSourceKind.FutureTask, "host", tool), PluginToolArgs("c", "r", tool, args.toMap()), context)).result
        // An empty errorCode marks success, so the plain text is returned.
        if (result.errorCode.isEmpty()) result.text else "${result.errorCode}: ${result.errorMessage}"
    }

    @Test
    fun schedulesAreCheckedAndEachRefusalAnswersWithItsText() {
        // Dates are taken relative to today in the default zone, so "tomorrow 08:00" is always in
        // the future.
        val tomorrow = LocalDate.now().plusDays(1)
        assertEquals("missing_note: Say what the task should do (note).", call("create_future_task", "run_at" to "$tomorrow 08:00"))
        // Three days before tomorrow is two days ago, which is already past.
        assertEquals("past_schedule: That time has already passed.", call("create_future_task", "note" to "n", "run_at" to "${tomorrow.minusDays(3)} 08:00"))
        // A cron has no year, so a time a year or more ahead cannot be kept.
        assertEquals("invalid_schedule", call("create_future_task", "note" to "n", "run_at" to "${tomorrow.plusYears(1)} 08:00").substringBefore(':'))
        // Text that is not a date-time is refused as invalid_schedule.
        assertEquals("invalid_schedule", call("create_future_task", "note" to "n", "run_at" to "soon").substringBefore(':'))
        assertEquals("missing_job_id: Give the job_id of the task to pause.", call("pause_future_task"))
        assertEquals("task_not_found: No scheduled task has that id.", call("delete_future_task", "job_id" to "nope"))
        // The context gates: proactive turned off, a call made inside a scheduled task, and a
        // blank conversation id are each refused.
        assertEquals("proactive_disabled", call("list_future_tasks", context = chat.copy(proactiveEnabled = false)).substringBefore(':'))
        assertEquals("hidden_during_scheduled_task", call("list_future_tasks", context = chat.copy(scheduledTask = true)).substringBefore(':'))
        assertEquals("missing_context", call("list_future_tasks", context = chat.copy(conversationId = "")).substringBefore(':'))
        // None of the refusals above created a task.
        assertEquals(emptyList<CronJob>(), runBlocking { useCases.list() })
    }

    @Test
    fun createdTaskIsPausedUpdatedResumedAndDeleted() {
        // A cron_expression instead of run_at makes a repeating task, so run_once is false.
        val created = JSONObject(call("create_future_task", "note" to "stretch", "cron_expression" to "0 18 * * *", "name" to "Stretch"))
        val id = created.getString("job_id")
        assertEquals(listOf("Stretch", false, "scheduled"), listOf(created.getString("name"), created.getBoolean("run_once"), created.getString("status")))
        assertEquals("paused", JSONObject(call("pause_future_task", "job_id" to id)).getString("status"))

        // Updating a paused task keeps it paused while the note and cron change.
        val updated = JSONObject(call("update_future_task", "job_id" to id, "note" to "walk", "cron_expression" to "30 7 * * 1"))
        assertEquals(listOf("walk", "30 7 * * 1", "paused"), listOf(updated.getString("instruction"), updated.getString("cron_expression"), updated.getString("status")))
        assertEquals("scheduled", JSONObject(call("resume_future_task", "job_id" to id)).getString("status"))
        // The list is a JSON array whose first entry is the created task.
        assertEquals(id, org.json.JSONArray(call("list_future_tasks")).getJSONObject(0).getString("job_id"))

        call("delete_future_task", "job_id" to id)
        // Once deleted, the list is the empty array "[]".
        assertEquals("[]", call("list_future_tasks"))
    }
}
