/*
 * Implements the future-task tool family, which lets a model schedule and manage tasks for its
 * conversation. `invoke` first re-checks availability (proactive mode must be on and the call must
 * not come from a scheduled task) and requires a conversation id. It then dispatches on the tool
 * id. Creating a task resolves a schedule through `resolveSchedule` and hands a
 * `FutureTaskRequest` to the facade. Every other tool first confirms that the job id exists in the
 * facade's task list, then acts through the cron use cases. Results and refusals are JSON or
 * localized text. Any non-cancellation exception becomes a `tool_error` result.
 */
package com.elverel.android.feature.plugin.runtime.toolsource

import android.content.Context
import com.elverel.android.R
import com.elverel.android.feature.cron.domain.CronExpressionParser
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.CronJobUseCases
import com.elverel.android.feature.cron.domain.FutureTaskRequest
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResultStatus
import com.elverel.android.feature.plugin.domain.runtime.PluginToolSourceKind
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone
import java.util.concurrent.CancellationException
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * `runAt` is empty for cron schedules. `source` is "cron_expression" or the caller's label
 * ("run_at" or "note"), and later decides whether the task runs once. `nextRunTime` is epoch
 * millis.
 */
private data class ResolvedSchedule(
    val cronExpression: String,
    val runAt: String,
    val nextRunTime: Long,
    val source: String,
)

/** The time a tool call names: its cron expression, else the first "yyyy-MM-dd HH:mm" in its run-at text, in its timezone. */
private fun resolveSchedule(cron: String, runAt: String, source: String, timezone: String, nowMillis: Long): ResolvedSchedule? {
    /**
     * A blank timezone falls back to the device default. An unknown zone id makes `ZoneId.of`
     * throw, and the whole schedule resolves to null.
     */
    val zone = runCatching { ZoneId.of(timezone.ifBlank { TimeZone.getDefault().id }) }.getOrNull() ?: return null
    if (cron.isNotBlank()) {
        // A non-blank cron expression wins, and `runAt` is then ignored entirely. A parser failure
        // also yields null.
        val next = runCatching { CronExpressionParser.nextFireTime(cron, nowMillis, zone.id) }.getOrNull() ?: return null
        return ResolvedSchedule(cron, "", next, "cron_expression")
    }
    /**
     * Finds the first date-time anywhere in the text, so free text works. For example, "call at
     * 2030-05-01 09:30 please" gives the groups "2030-05-01" and "09:30".
     */
    val match = RunAtPattern.find(runAt) ?: return null
    /**
     * Builds "2030-05-01T09:30" and drops any seconds. An impossible date such as 2030-02-30 fails
     * to parse and yields null.
     */
    val at = runCatching { LocalDateTime.parse("${match.groupValues[1]}T${match.groupValues[2]}").withSecond(0).atZone(zone) }.getOrNull() ?: return null
    val millis = at.toInstant().toEpochMilli()
    /**
     * Pins the moment to a yearly cron. For example, 09:30 on 1 May becomes "30 9 1 5 *" (minute,
     * hour, day, month, any weekday).
     */
    val cronAt = "${at.minute} ${at.hour} ${at.dayOfMonth} ${at.monthValue} *"
    // A cron has no year: a time it would not fire at next (a year or more ahead) cannot be scheduled.
    if (millis > nowMillis && CronExpressionParser.nextFireTime(cronAt, nowMillis, zone.id) != millis) return null
    /**
     * A time at or before `nowMillis` skips the cron check and is still returned here, so callers
     * must reject past times themselves.
     */
    return ResolvedSchedule(cronAt, at.toLocalDateTime().toString(), millis, source)
}

/**
 * Accepts either "T" or a space between date and time, with optional seconds. Hour and minute need
 * two digits each.
 */
private val RunAtPattern = Regex("""(\d{4}-\d{2}-\d{2})[T ](\d{2}:\d{2}(?::\d{2})?)""")

/**
 * The future-task tools (kind FutureTask): create, list, list runs, update, pause, resume, run now
 * and delete scheduled tasks of the conversation's platform, over the runtime facade and the cron
 * use cases. Each refusal answers with its runtime_prompt_active_capability_* text.
 */
class ActiveCapabilityFutureToolSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val facade: ActiveCapabilityRuntimeFacade,
    private val useCases: CronJobUseCases,
) : FutureToolSourceProvider {
    override val sourceKind: PluginToolSourceKind = PluginToolSourceKind.FutureTask

    // Keeps only the request id, conversation id and platform adapter type from the request
    // context.
    override val contextResolver = FutureToolSourceContextResolver { FutureToolSourceContext(it.requestId, it.conversationId, it.platformAdapterType) }

    // Each property is a name paired with a JSON type and a string resource. Descriptions are read
    // from resources when this is called. `required` defaults to empty, so `LIST` takes no
    // required arguments.
    private fun schema(vararg properties: Pair<String, Pair<String, Int>>, required: List<String> = emptyList()): Map<String, Any?> = mapOf(
        "type" to "object", "required" to required,
        "properties" to properties.associate { (key, spec) -> key to mapOf("type" to spec.first, "description" to context.getString(spec.second)) },
    )

    // Shared by the id-taking tools, except delete, which uses its own cancel description.
    private val jobId = "job_id" to ("string" to R.string.runtime_prompt_schema_job_id_description)

    // Rebuilds all eight descriptors and re-reads every string on each call. Each descriptor has
    // owner `OWNER`, and its tool name doubles as the `toolId` that `invoke` dispatches on.
    private fun tools(): List<PluginToolDescriptor> = listOf(
        Triple(CREATE, R.string.runtime_prompt_tool_create_future_task_description, schema(
            "note" to ("string" to R.string.runtime_prompt_schema_create_note_description),
            "name" to ("string" to R.string.runtime_prompt_schema_create_name_description),
            "run_at" to ("string" to R.string.runtime_prompt_schema_create_run_at_description),
            "cron_expression" to ("string" to R.string.runtime_prompt_schema_create_cron_expression_description),
            "timezone" to ("string" to R.string.runtime_prompt_schema_create_timezone_description),
            "run_once" to ("boolean" to R.string.runtime_prompt_schema_create_run_once_description),
            required = listOf("note"),
        )),
        Triple(LIST, R.string.runtime_prompt_tool_list_future_tasks_description, schema()),
        Triple(LIST_RUNS, R.string.runtime_prompt_tool_list_future_task_runs_description, schema(
            jobId, "limit" to ("integer" to R.string.runtime_prompt_schema_runs_limit_description), required = listOf("job_id"),
        )),
        Triple(UPDATE, R.string.runtime_prompt_tool_update_future_task_description, schema(
            jobId,
            "note" to ("string" to R.string.runtime_prompt_schema_updated_task_instruction_description),
            "name" to ("string" to R.string.runtime_prompt_schema_updated_short_title_description),
            "run_at" to ("string" to R.string.runtime_prompt_schema_updated_run_at_description),
            "cron_expression" to ("string" to R.string.runtime_prompt_schema_updated_cron_expression_description),
            "timezone" to ("string" to R.string.runtime_prompt_schema_updated_timezone_description),
            "enabled" to ("boolean" to R.string.runtime_prompt_schema_task_enabled_description),
            required = listOf("job_id"),
        )),
        Triple(PAUSE, R.string.runtime_prompt_tool_pause_future_task_description, schema(jobId, required = listOf("job_id"))),
        Triple(RESUME, R.string.runtime_prompt_tool_resume_future_task_description, schema(jobId, required = listOf("job_id"))),
        Triple(RUN_NOW, R.string.runtime_prompt_tool_run_future_task_now_description, schema(jobId, required = listOf("job_id"))),
        Triple(DELETE, R.string.runtime_prompt_tool_delete_future_task_description, schema(
            "job_id" to ("string" to R.string.runtime_prompt_schema_job_id_cancel_description), required = listOf("job_id"),
        )),
    ).map { (name, description, schema) -> PluginToolDescriptor(OWNER, name, context.getString(description), schema) }

    // Ignores the ingest context and always lists every tool. The identity is this source's kind,
    // `OWNER` and the tool name.
    override suspend fun listBindings(context: ToolSourceRegistryIngestContext): List<ToolSourceDescriptorBinding> =
        tools().map { ToolSourceDescriptorBinding(ToolSourceIdentity(sourceKind, OWNER, it.name), it) }

    // Order matters: when both conditions hold, the reason reported is "proactive_disabled". The
    // identity is ignored, so all eight tools share one availability.
    override suspend fun availabilityOf(identity: ToolSourceIdentity, context: ToolSourceAvailabilityContext): ToolSourceAvailability = when {
        !context.proactiveEnabled -> ToolSourceAvailability(false, "proactive_disabled")
        context.scheduledTask -> ToolSourceAvailability(false, "hidden_during_scheduled_task")
        else -> ToolSourceAvailability(true)
    }

    // Refusals return early through `refuse` before or inside the try, and all of them carry
    // `PluginToolResultStatus.ERROR`.
    override suspend fun invoke(request: ToolSourceInvokeRequest): ToolSourceInvokeResult {
        val args = request.args
        val target = request.context
        fun answer(text: String) = ToolSourceInvokeResult(PluginToolResult(args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.SUCCESS, text = text))
        fun refuse(code: String, text: Int) = ToolSourceInvokeResult(
            PluginToolResult(args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.ERROR, code, context.getString(text)),
        )
        // Stringifies and trims a payload value, so a missing or null key gives "" and the number
        // 5 gives "5".
        fun text(key: String) = args.payload[key]?.toString().orEmpty().trim()
        // Availability is checked again at call time, so a call that reaches a hidden tool is
        // still refused.
        val availability = availabilityOf(request.identity, ToolSourceAvailabilityContext(target.conversationId, target.platformAdapterType, target.proactiveEnabled, target.scheduledTask))
        if (!availability.available) {
            // Any reason other than "proactive_disabled" gets the scheduled-task text.
            return refuse(availability.reason, if (availability.reason == "proactive_disabled") R.string.runtime_prompt_active_capability_proactive_disabled else R.string.runtime_prompt_active_capability_hidden_during_scheduled_task)
        }
        // Applies to every tool, `LIST` included.
        if (target.conversationId.isBlank()) return refuse("missing_context", R.string.runtime_prompt_active_capability_missing_context)
        // One timestamp serves both schedule resolution and the past-time check, so the two always
        // agree.
        val now = System.currentTimeMillis()
        return try {
            when (args.toolId) {
                CREATE -> {
                    val note = text("note")
                    if (note.isBlank()) return refuse("missing_note", R.string.runtime_prompt_active_capability_missing_note)
                    val runAt = text("run_at")
                    // With no `run_at`, the note itself is searched for a date-time and labelled
                    // "note". A cron expression still overrides both.
                    val schedule = resolveSchedule(text("cron_expression"), runAt.ifBlank { note }, if (runAt.isBlank()) "note" else "run_at", text("timezone"), now)
                        ?: return refuse("invalid_schedule", R.string.runtime_prompt_active_capability_invalid_schedule)
                    // Catches resolved times at or before now. For example, a `run_at` of
                    // yesterday resolves fine but is refused here as "past_schedule".
                    if (schedule.nextRunTime <= now) return refuse("past_schedule", R.string.runtime_prompt_active_capability_past_schedule)
                    // `run_once` is taken from the payload only if it is a real Boolean. Otherwise
                    // the task runs once unless a cron expression set the schedule. The stored
                    // timezone uses the same device-default fallback as the resolution.
                    val job = facade.createFutureTask(
                        FutureTaskRequest(
                            text("name").ifBlank { context.getString(R.string.runtime_prompt_active_capability_default_task_name) }, note, schedule.cronExpression,
                            args.payload["run_once"] as? Boolean ?: (schedule.source != "cron_expression"), target.platformAdapterType, target.conversationId,
                            target.botId, target.configProfileId, target.personaId, origin = "llm_tool", timezone = text("timezone").ifBlank { TimeZone.getDefault().id },
                        ),
                    )
                    answer(job.summary().toString())
                }
                // Needs no job id: it returns a JSON array with one summary per task the facade
                // lists.
                LIST -> answer(JSONArray(facade.listFutureTasks().map { it.summary() }).toString())
                else -> {
                    val id = text("job_id")
                    // Each id-taking tool has its own missing-id text in `MissingJobIdTexts`.
                    if (id.isBlank()) return refuse("missing_job_id", MissingJobIdTexts.getValue(args.toolId))
                    // Confirms that the job exists before any use-case call, so an unknown id
                    // gives "task_not_found" rather than a use-case failure.
                    val job = facade.listFutureTasks().firstOrNull { it.jobId == id }
                        ?: return refuse("task_not_found", R.string.runtime_prompt_active_capability_task_not_found)
                    when (args.toolId) {
                        // `limit` accepts any JSON number, truncated to an int, and defaults to
                        // 20. `org.json` drops a key whose value is null, so a run with no error
                        // omits "error".
                        LIST_RUNS -> answer(JSONArray(useCases.runs(id, (args.payload["limit"] as? Number)?.toInt() ?: 20).map {
                            JSONObject().put("status", it.status).put("started_at", it.startedAt).put("trigger", it.trigger).put("error", it.errorMessage).put("delivery", it.deliverySummary)
                        }).toString())
                        UPDATE -> {
                            val runAt = text("run_at")
                            // Reschedules only when `run_at` or a cron expression is given. The
                            // timezone falls back to the job's stored zone. The note is not
                            // searched, and a past time is reported as "invalid_schedule", not
                            // "past_schedule".
                            val rescheduled = if (runAt.isBlank() && text("cron_expression").isBlank()) null else {
                                resolveSchedule(text("cron_expression"), runAt, "run_at", text("timezone").ifBlank { job.timezone }, now)
                                    ?.takeIf { it.nextRunTime > now } ?: return refuse("invalid_schedule", R.string.runtime_prompt_active_capability_invalid_schedule)
                            }
                            // Both the description and the payload JSON are rebuilt from the same
                            // note text.
                            val note = text("note").ifBlank { job.instruction }
                            // `runOnce` is recomputed only on a reschedule (cron makes the task
                            // repeat, `run_at` makes it run once). The name, timezone and enabled
                            // flag each keep the job's values unless given.
                            answer(
                                useCases.save(
                                    job.copy(
                                        name = text("name").ifBlank { job.name }, description = note, payloadJson = CronJob.payloadOf(note),
                                        cronExpression = rescheduled?.cronExpression ?: job.cronExpression,
                                        runOnce = rescheduled?.let { it.source != "cron_expression" } ?: job.runOnce,
                                        timezone = text("timezone").ifBlank { job.timezone }, enabled = args.payload["enabled"] as? Boolean ?: job.enabled,
                                    ),
                                ).summary().toString(),
                            )
                        }
                        // `RESUME` enables and `PAUSE` disables. A null result from `setEnabled`
                        // throws at `!!` and surfaces through the catch as "tool_error".
                        PAUSE, RESUME -> answer(useCases.setEnabled(id, args.toolId == RESUME)!!.summary().toString())
                        // A success answers with the use case's message. A failure keeps its error
                        // code (or "run_now_unavailable" when blank) but always shows the same
                        // localized text.
                        RUN_NOW -> useCases.runNow(id).let { if (it.success) answer(it.message) else refuse(it.errorCode.ifBlank { "run_now_unavailable" }, R.string.runtime_prompt_active_capability_run_now_unavailable) }
                        else -> {
                            useCases.delete(id)
                            // Echoes the id with "deleted": true.
                            answer(JSONObject().put("job_id", id).put("deleted", true).toString())
                        }
                    }
                }
            }
        } catch (error: Exception) {
            // Cancellation is rethrown so that coroutine cancellation keeps propagating and is not
            // turned into a tool result.
            if (error is CancellationException) throw error
            // Any other failure becomes "tool_error", with the exception message (or, lacking one,
            // the class's simple name) put into the localized text.
            ToolSourceInvokeResult(
                PluginToolResult(
                    args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.ERROR, "tool_error",
                    context.getString(R.string.runtime_prompt_active_capability_tool_error, error.message ?: error.javaClass.simpleName),
                ),
            )
        }
    }

    // `next_run_at` is local time in the job's own zone. A `nextRunTime` of zero or less gives "".
    private fun CronJob.summary(): JSONObject = JSONObject().put("job_id", jobId).put("name", name).put("instruction", instruction)
        .put("cron_expression", cronExpression).put("timezone", timezone).put("run_once", runOnce).put("status", status)
        .put("next_run_at", if (nextRunTime > 0) Instant.ofEpochMilli(nextRunTime).atZone(ZoneId.of(timezone)).toLocalDateTime().toString() else "")

    private companion object {
        // The owner of every descriptor and identity this source produces.
        const val OWNER = "host"
        const val CREATE = "create_future_task"
        const val LIST = "list_future_tasks"
        const val LIST_RUNS = "list_future_task_runs"
        const val UPDATE = "update_future_task"
        const val PAUSE = "pause_future_task"
        const val RESUME = "resume_future_task"
        const val RUN_NOW = "run_future_task_now"
        const val DELETE = "delete_future_task"
        // Covers the six tools that require `job_id`. `CREATE` and `LIST` have no entry.
        val MissingJobIdTexts = mapOf(
            LIST_RUNS to R.string.runtime_prompt_active_capability_list_runs_missing_job_id,
            UPDATE to R.string.runtime_prompt_active_capability_update_missing_job_id,
            PAUSE to R.string.runtime_prompt_active_capability_pause_missing_job_id,
            RESUME to R.string.runtime_prompt_active_capability_resume_missing_job_id,
            RUN_NOW to R.string.runtime_prompt_active_capability_run_now_missing_job_id,
            DELETE to R.string.runtime_prompt_active_capability_delete_missing_job_id,
        )
    }
}
