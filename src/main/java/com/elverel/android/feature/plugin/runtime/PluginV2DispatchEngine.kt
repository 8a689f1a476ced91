/*
 * Routes events to the handlers of the plugins loaded in the store's snapshot: messages (as
 * commands or free text), scheduled keys, lifecycle events, agent runs, LLM hooks and tool calls.
 * Every handler call goes through the private run, which asks the failure guard and then the
 * scheduler under the plugin's policy for this trigger, records the dispatch, invokes the handler
 * through the plugin session and reports the outcome to the scheduler, the guard and the log bus.
 * Handler return values become reply text through toReplyText, and blank replies are dropped. Each
 * dispatch keeps its own map of skip reasons by plugin id.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.feature.plugin.domain.runtime.PluginDispatchSkipReason
import com.elverel.android.feature.plugin.domain.runtime.PluginRuntimePlugin
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResultStatus
import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage
import com.elverel.android.model.plugin.PluginRuntimeLogCategory
import com.elverel.android.model.plugin.PluginRuntimeLogLevel
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import com.elverel.android.model.plugin.PluginTriggerSource
import kotlinx.coroutines.CancellationException
import org.json.JSONObject

data class PluginV2MessageEvent(
    val conversationId: String,
    val text: String,
    val senderId: String = "",
    val platformAdapterType: String = "app",
)

/** A handler's reply: its text, and the value the handler returned. */
data class PluginV2HandlerReply(val pluginId: String, val text: String, val value: Any? = null)

data class PluginV2DispatchResult(
    val replies: List<PluginV2HandlerReply> = emptyList(),
    val commandHandled: Boolean = false,
    val skipped: Map<String, PluginDispatchSkipReason> = emptyMap(),
)

/** A hook that ran for one LLM stage. */
data class PluginV2LlmHookCandidate(val pluginId: String, val registration: LlmHookRawRegistration)

interface PluginV2ToolExecutor {
    suspend fun execute(args: PluginToolArgs): PluginToolResult
}

/** The runtime's dispatcher of plugin handlers, as the runtime facade takes it. */
interface PluginRuntimeDispatcher

/**
 * Runs the handlers of the loaded plugins. A `/command` goes to its bucket's handlers (longest token
 * prefix); other text goes to every message handler and matching regex handler. Each plugin run passes
 * the failure guard and the scheduler's windows first and reports its outcome back to both.
 */
class PluginV2DispatchEngine(
    private val store: PluginV2ActiveRuntimeStore,
    private val failureGuard: PluginFailureGuard,
    private val scheduler: PluginRuntimeScheduler,
    private val logBus: PluginRuntimeLogBus,
    private val policyResolver: (PluginRuntimePlugin, PluginTriggerSource) -> PluginSchedulePolicy = DefaultPluginSchedulePolicyResolver,
    private val clock: () -> Long = PluginV2ClockMillis,
) : PluginV2ToolExecutor, PluginRuntimeDispatcher {
    /**
     * Wraps the handler's return value so that a handler returning null stays distinct from a run
     * that did not happen, which run signals with null.
     */
    private class Outcome(val value: Any?)

    suspend fun dispatchMessage(event: PluginV2MessageEvent): PluginV2DispatchResult {
        val entries = store.snapshot().activeRuntimeEntriesByPluginId
        /**
         * Trimmed before the slash test, so " /help" counts as a command; the trimmed text also
         * goes into the payload.
         */
        val text = event.text.trim()
        val payload = mapOf("conversationId" to event.conversationId, "text" to text, "senderId" to event.senderId, "platform" to event.platformAdapterType)
        val replies = mutableListOf<PluginV2HandlerReply>()
        val skipped = linkedMapOf<String, PluginDispatchSkipReason>()
        /**
         * The resolver gets the text without its slash: "/weather today" is resolved from "weather
         * today". With no resolution the text, slash included, goes on to the message and regex
         * handlers below.
         */
        val resolution = if (text.startsWith("/")) store.snapshot().commandResolver.resolve(text.removePrefix("/")) else null
        if (resolution != null) {
            // Command handlers get the common payload plus the matched command path and the
            // argument text.
            val commandPayload = payload + mapOf("command" to resolution.matchedPathText, "args" to resolution.argsText)
            resolution.bucket.handlers.forEach { handler ->
                val entry = entries[handler.pluginId] ?: return@forEach
                run(entry, PluginTriggerSource.OnCommand, handler.callbackToken, commandPayload, skipped)?.let { replies.addReply(handler.pluginId, it.value) }
            }
            // commandHandled is true even when every handler was skipped or returned nothing.
            return PluginV2DispatchResult(replies, commandHandled = true, skipped = skipped)
        }
        entries.values.forEach { entry ->
            val registry = entry.session.registry
            // Per plugin, every message handler runs, then each regex handler whose pattern
            // matches anywhere in the text: the pattern "hi" matches "ship".
            val tokens = registry.messageHandlers.map { it.callbackToken } +
                registry.regexHandlers.filter { Regex(it.pattern).containsMatchIn(text) }.map { it.callbackToken }
            tokens.forEach { token ->
                run(entry, PluginTriggerSource.OnMessage, token, payload, skipped)?.let { replies.addReply(entry.session.pluginId, it.value) }
            }
        }
        /**
         * Free text never sets commandHandled.
         */
        return PluginV2DispatchResult(replies, skipped = skipped)
    }

    /** Runs one plugin's scheduled handler by key; null when the plugin is not loaded or has no such handler. */
    suspend fun dispatchScheduled(pluginId: String, key: String): PluginV2DispatchResult? {
        val entry = store.snapshot().activeRuntimeEntriesByPluginId[pluginId] ?: return null
        // The first scheduled handler with this key is the only one run.
        val handler = entry.session.registry.scheduledHandlers.firstOrNull { it.descriptor.key == key } ?: return null
        // The handler's payload holds only the key.
        return dispatchTo(entry, PluginTriggerSource.OnSchedule, listOf(handler.callbackToken), mapOf("key" to key))
    }

    /** Runs a plugin's lifecycle handlers for one event (load, unload, entry). */
    suspend fun dispatchLifecycle(pluginId: String, event: String, trigger: PluginTriggerSource = PluginTriggerSource.System): PluginV2DispatchResult {
        // An unloaded plugin gives an empty result here, where dispatchScheduled and dispatchAgent
        // answer null.
        val entry = store.snapshot().activeRuntimeEntriesByPluginId[pluginId] ?: return PluginV2DispatchResult()
        // Every lifecycle handler for this event runs, in registration order; with none, nothing
        // runs and the result is empty.
        val tokens = entry.session.registry.lifecycleHandlers.filter { it.event == event }.map { it.callbackToken }
        return dispatchTo(entry, trigger, tokens, mapOf("event" to event))
    }

    /** Runs a registered agent's handler with its event; null when its plugin is not loaded. */
    suspend fun dispatchAgent(agent: AgentRawRegistration, event: Map<String, Any?>): PluginV2DispatchResult? {
        val entry = store.snapshot().activeRuntimeEntriesByPluginId[agent.pluginId] ?: return null
        // Agents run under the Manual trigger, so the scheduler applies that trigger's windows.
        return dispatchTo(entry, PluginTriggerSource.Manual, listOf(agent.callbackToken), event)
    }

    private suspend fun dispatchTo(
        entry: PluginV2ActiveRuntimeEntry,
        trigger: PluginTriggerSource,
        tokens: List<PluginV2CallbackToken>,
        payload: Map<String, Any?>,
    ): PluginV2DispatchResult {
        // A fresh skip map and reply list for each call, all replies credited to this one plugin.
        val skipped = linkedMapOf<String, PluginDispatchSkipReason>()
        val replies = mutableListOf<PluginV2HandlerReply>()
        tokens.forEach { token -> run(entry, trigger, token, payload, skipped)?.let { replies.addReply(entry.session.pluginId, it.value) } }
        return PluginV2DispatchResult(replies, skipped = skipped)
    }

    /** Runs the hooks of one stage in order; each hook's returned map (a returned string as its "text") is handed to [afterEach] with its candidate. */
    suspend fun dispatchLlmHooks(
        stage: PluginV2InternalStage,
        payload: () -> Map<String, Any?>,
        afterEach: suspend (PluginV2LlmHookCandidate, Map<*, *>?) -> Unit,
    ) {
        // Hooks run plugin by plugin in registration order; payload is called again before each
        // hook, so it can read what afterEach changed. Skip reasons are collected and then
        // dropped.
        store.snapshot().activeRuntimeEntriesByPluginId.values.forEach { entry ->
            entry.session.registry.llmHooks.filter { it.stage == stage }.forEach { hook ->
                val outcome = run(entry, PluginTriggerSource.OnMessage, hook.callbackToken, payload(), linkedMapOf()) ?: return@forEach
                // A hook that was skipped or threw never reaches afterEach. A returned map is
                // passed as it is, a returned "Hi" as {"text": "Hi"}, and any other value as null.
                afterEach(PluginV2LlmHookCandidate(entry.session.pluginId, hook), outcome.value as? Map<*, *> ?: (outcome.value as? String)?.let { mapOf("text" to it) })
            }
        }
    }

    /** Runs the hooks of one stage over [text] with [payload]; the text each hook returns replaces it for the next. */
    suspend fun dispatchLlmTextHooks(stage: PluginV2InternalStage, text: String, payload: Map<String, Any?> = emptyMap()): String {
        var current = text
        // With text "a", a hook returning "b" makes the next hook see "b"; a later hook returning
        // a map without a string text leaves "b", so "b" is returned.
        dispatchLlmHooks(stage, { payload + ("text" to current) }) { _, edit -> (edit?.get("text") as? String)?.let { current = it } }
        return current
    }

    /**
     * True when any loaded plugin has a hook for any stage.
     */
    fun hasLlmHooks(): Boolean = store.snapshot().activeRuntimeEntriesByPluginId.values.any { it.session.registry.llmHooks.isNotEmpty() }

    /**
     * When two plugins register tools with the same name, both descriptors are listed here, but
     * execute runs only the first one found.
     */
    fun toolDescriptors(): List<PluginToolDescriptor> =
        store.snapshot().activeRuntimeEntriesByPluginId.values.flatMap { entry -> entry.session.registry.tools.map { it.descriptor } }

    override suspend fun execute(args: PluginToolArgs): PluginToolResult {
        val entries = store.snapshot().activeRuntimeEntriesByPluginId.values
        // Takes the first loaded plugin with a tool whose descriptor name equals the tool id; with
        // none, the answer is UnavailableToolExecutor's.
        val (entry, binding) = entries.firstNotNullOfOrNull { entry ->
            entry.session.registry.tools.firstOrNull { it.descriptor.name == args.toolId }?.let { entry to it }
        } ?: return UnavailableToolExecutor.execute(args)
        val skipped = linkedMapOf<String, PluginDispatchSkipReason>()
        // The error code is the plugin's skip reason name when it was held back, and tool_failed
        // when the handler threw and left no skip reason.
        val outcome = run(entry, PluginTriggerSource.OnMessage, binding.callbackToken, args.payload, skipped)
            ?: return PluginToolResult(
                args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.ERROR,
                errorCode = skipped[entry.session.pluginId]?.name ?: "tool_failed", errorMessage = "Plugin tool did not run.",
            )
        // A handler returning null gives empty text, still with SUCCESS status.
        return PluginToolResult(args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.SUCCESS, text = outcome.value.toReplyText().orEmpty())
    }

    private suspend fun run(
        entry: PluginV2ActiveRuntimeEntry,
        trigger: PluginTriggerSource,
        token: PluginV2CallbackToken,
        payload: Map<String, Any?>,
        skipped: MutableMap<String, PluginDispatchSkipReason>,
    ): Outcome? {
        val pluginId = entry.session.pluginId
        // A suspended plugin is skipped before any policy lookup or scheduler check, and nothing
        // is logged.
        if (failureGuard.isSuspended(pluginId)) {
            skipped[pluginId] = PluginDispatchSkipReason.FailureGuardSuspended
            return null
        }
        // The policy is looked up per call from the plugin's id, its installed version and the
        // trigger.
        val policy = policyResolver(PluginRuntimePlugin(pluginId, entry.record.installedVersion), trigger)
        val decision = scheduler.evaluate(pluginId, trigger, policy)
        if (!decision.allowed) {
            // Relies on the scheduler giving a skip reason whenever it refuses a dispatch.
            skipped[pluginId] = decision.skipReason!!
            publish(pluginId, trigger, "dispatch_skipped", decision.skipReason.name, null)
            return null
        }
        // Recorded before the handler runs, so the dispatch counts even when the handler throws or
        // is cancelled.
        scheduler.recordDispatched(pluginId, trigger)
        return try {
            val value = entry.session.invoke(token, payload)
            // The scheduler hears of success before the failure guard, and only after the handler
            // returned normally.
            scheduler.recordSuccess(pluginId, trigger, policy)
            failureGuard.recordSuccess(pluginId)
            publish(pluginId, trigger, "dispatch_succeeded", token.value, true)
            Outcome(value)
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown without recording a failure, so no failure count or log
            // entry follows.
            throw cancelled
        } catch (failure: Exception) {
            // The same policy is passed again, so the failure windows use the lengths resolved for
            // this run.
            scheduler.recordFailure(pluginId, trigger, policy)
            // The guard gets the message, or the exception's text when there is none, tagged with
            // the trigger name.
            failureGuard.recordFailure(pluginId, failure.message ?: failure.toString(), trigger.name)
            publish(pluginId, trigger, "dispatch_failed", failure.message.orEmpty(), false)
            // Callers see the same null as for a skip, but no skip reason is written, which is how
            // execute tells a throw from a skip.
            null
        }
    }

    /**
     * The level is Error only for a failed run; skipped runs pass null for succeeded and log at
     * Info.
     */
    private fun publish(pluginId: String, trigger: PluginTriggerSource, code: String, message: String, succeeded: Boolean?) = logBus.publish(
        PluginRuntimeLogRecord(
            occurredAtEpochMillis = clock(), pluginId = pluginId, trigger = trigger, category = PluginRuntimeLogCategory.Dispatch,
            level = if (succeeded == false) PluginRuntimeLogLevel.Error else PluginRuntimeLogLevel.Info,
            code = code, message = message, succeeded = succeeded,
        ),
    )

    private fun MutableList<PluginV2HandlerReply>.addReply(pluginId: String, value: Any?) {
        // A reply whose text is null or blank, such as "  ", is dropped; a kept reply carries the
        // raw return value beside its text.
        value.toReplyText()?.takeIf { it.isNotBlank() }?.let { add(PluginV2HandlerReply(pluginId, it, value)) }
    }
}

/** A handler's return value as reply text: a string as it is, a map's "text", anything else as JSON. */
internal fun Any?.toReplyText(): String? = when (this) {
    // {"text": 5} gives "5", a map without "text" gives its JSON, and a number such as 3 gives
    // "3"; when JSONObject.wrap gives null, so does this.
    null -> null
    is String -> this
    is Map<*, *> -> this["text"]?.toString() ?: JSONObject(this).toString()
    else -> JSONObject.wrap(this)?.toString()
}

/** One segment of a plugin's outgoing message. */
interface PluginMessageSegment {
    /**
     * "reply" is the one type the bootstrap reads further fields for.
     */
    val type: String
}
