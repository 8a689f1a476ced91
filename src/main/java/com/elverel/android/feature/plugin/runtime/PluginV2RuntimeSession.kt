/*
 * Hosts one plugin's JavaScript in a QuickJS context and bridges it to Kotlin through three native
 * functions. bootstrap must run before invoke. It binds those functions and runs the prelude that
 * defines `host` and `__elverelInvoke`. It then runs the plugin script, whose registrations arrive
 * through `__elverelRegister`, and compiles them into `registry`. invoke parks a deferred in
 * `pending` under a fresh call id and waits for `__elverelDone` to settle it.
 */
package com.elverel.android.feature.plugin.runtime

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.asyncFunction
import com.dokar.quickjs.binding.function
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage
import com.elverel.android.model.plugin.PluginV2LlmStage
import java.io.Closeable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject

/**
 * One loaded plugin: a QuickJS context that ran the plugin's bootstrap script. The script registers
 * handlers through the global `host` object; the context keeps each callback under a token, and
 * dispatch calls it back by that token with a JSON payload.
 */
class PluginV2RuntimeSession internal constructor(
    val pluginId: String,
    val sessionInstanceId: String,
) : Closeable {
    private val engine = QuickJs.create(Dispatchers.Default)
    private val raw = mutableListOf<PluginV2RawRegistrationEntry>()
    private val tools = mutableListOf<PluginV2ToolBinding>()
    /**
     * Maps a call id to the deferred that invoke awaits. invoke adds the entry; the
     * `__elverelDone` binding or invoke's finally removes it.
     */
    private val pending = ConcurrentHashMap<String, CompletableDeferred<Any?>>()
    /**
     * Built from the plugin id alone until bootstrap replaces it; a bootstrap that throws first
     * leaves it as is.
     */
    var registry: PluginV2HandlerRegistry = PluginV2HandlerRegistry(pluginId)
        private set

    /** Binds the host API, runs the bootstrap module and compiles what it registered. */
    internal suspend fun bootstrap(hostApi: PluginV2BootstrapHostApi, script: String, metadata: PluginV2BootstrapPluginMetadata, timeoutMillis: Long) {
        // The prelude's register calls this with kind, token and the JSON spec. It runs while the
        // script runs, so both lists are complete before compiling.
        engine.function("__elverelRegister") { args -> register(args[0] as String, args[1] as String, JSONObject(args[2] as String)) }
        // Backs `host.call`: the JS side awaits this and gets a JSON string envelope with ok,
        // value, errorCode and errorMessage, which the prelude parses.
        engine.asyncFunction("__elverelHostCall") { args ->
            val result = hostApi.call(args[0] as String, JSONObject(args[1] as String).toKotlinMap())
            JSONObject(mapOf("ok" to result.ok, "value" to JSONObject.wrap(result.value), "errorCode" to result.errorCode, "errorMessage" to result.errorMessage)).toString()
        }
        // Arguments are the call id, the JSON-encoded result and the error text. A call that
        // already timed out was removed from pending, so its late result is dropped.
        engine.function("__elverelDone") { args ->
            val call = pending.remove(args[0] as String)
            val error = args[2] as String
            // Empty error text means success. The result is wrapped in brackets so a bare scalar
            // still parses: "42" becomes "[42]", a one-element list whose first element 42
            // completes the call.
            if (error.isNotEmpty()) call?.completeExceptionally(IllegalStateException(error))
            else call?.complete(JSONArray("[${args[1]}]").toKotlin().first())
        }
        // Must precede the metadata and the script, which both use `globalThis.host`.
        engine.evaluate<Any?>(PRELUDE, "prelude.js", false)
        val plugin = with(metadata) {
            mapOf("pluginId" to pluginId, "version" to installedVersion, "runtimeKind" to runtimeKind, "apiVersion" to runtimeApiVersion, "bootstrap" to runtimeBootstrap)
        }
        engine.evaluate<Any?>("globalThis.host.plugin = Object.freeze(${JSONObject(plugin)});", "metadata.js", false)
        // Set only now, so it bounds the plugin script and stays on the engine for the evaluations
        // invoke makes later.
        engine.evaluationTimeoutMillis = timeoutMillis
        engine.evaluate<Any?>(script, metadata.runtimeBootstrap, true)
        registry = compilePluginV2Registry(pluginId, raw.toList(), tools.toList())
    }

    /** Calls a registered callback; its return value comes back as plain Kotlin maps, lists and values. */
    suspend fun invoke(token: PluginV2CallbackToken, payload: Map<String, Any?>): Any? {
        val callId = UUID.randomUUID().toString()
        val result = CompletableDeferred<Any?>().also { pending[callId] = it }
        try {
            // Token and payload both go in as quoted JS strings. The prelude parses the payload
            // with JSON.parse, so a map {a=1} arrives as the object {a: 1}.
            engine.evaluate<Any?>(
                "__elverelInvoke('$callId', ${JSONObject.quote(token.value)}, ${JSONObject.quote(JSONObject(payload).toString())})", "invoke.js", false,
            )
            // The evaluation only schedules the callback. The result comes later through
            // `__elverelDone`, and after 30 seconds withTimeout throws instead.
            return withTimeout(INVOKE_TIMEOUT_MILLIS) { result.await() }
        } finally {
            pending.remove(callId)
        }
    }

    override fun close() = engine.close()

    private fun register(kind: String, token: String, spec: JSONObject) {
        val callback = PluginV2CallbackToken(token)
        // Key is the spec's key, else its name, else null: {name: "ping"} gives "ping". A string
        // spec reaches here as {name: spec}.
        val key = spec.optString("key").ifEmpty { spec.optString("name") }.ifEmpty { null }
        val priority = spec.optInt("priority", 0)
        // One counter across kinds: after one command and one tool, the next registration of any
        // kind gets order 2.
        val order = raw.size + tools.size
        // Only top-level strings, booleans and numbers are kept, as text: {name: "x", priority: 5,
        // aliases: ["y"]} gives {name=x, priority=5}.
        val meta = BootstrapRegistrationMetadata(spec.toKotlinMap().filterValues { it is String || it is Boolean || it is Number }.mapValues { it.value.toString() })
        val filters = emptyList<BootstrapFilterDescriptor>()
        // An unknown kind, or an llm_hook stage with no matching internal stage, throws from
        // inside the register binding.
        when (kind) {
            "command" -> raw += CommandHandlerRawRegistration(
                pluginId, key, callback, priority, filters, meta, order, spec.optString("name"),
                spec.optJSONArray("aliases")?.toKotlin().orEmpty().map { it.toString() },
            )
            "message" -> raw += MessageHandlerRawRegistration(pluginId, key, callback, priority, filters, meta, order)
            "regex" -> raw += RegexHandlerRawRegistration(pluginId, key, callback, priority, filters, meta, order, spec.optString("pattern"))
            "llm_hook" -> raw += LlmHookRawRegistration(
                pluginId, key, callback, priority, filters, meta, order,
                PluginV2LlmStage.fromWireValue(spec.optString("stage")).let { wire -> PluginV2InternalStage.entries.firstOrNull { it.wireStage == wire } }
                    ?: error("Unknown LLM hook stage: ${spec.optString("stage")}"),
            )
            "lifecycle" -> raw += LifecycleHandlerRawRegistration(pluginId, key, callback, priority, filters, meta, order, spec.optString("event"))
            "scheduled" -> raw += ScheduledHandlerRawRegistration(
                pluginId, key, callback, priority, filters, meta, order,
                ScheduledHandlerRegistrationInput(
                    key = key ?: token,
                    cron = spec.optString("cron").ifEmpty { null },
                    runAt = if (spec.has("runAt")) spec.getLong("runAt") else null,
                    handler = PluginV2CallbackHandle(callback),
                ),
            )
            "agent" -> raw += AgentRawRegistration(pluginId, key, callback, priority, filters, meta, order, spec.optString("description"))
            "tool" -> tools += PluginV2ToolBinding(
                PluginToolDescriptor(pluginId, spec.optString("name"), spec.optString("description"), spec.optJSONObject("inputSchema")?.toKotlinMap().orEmpty()),
                callback,
            )
            else -> error("Unknown registration kind: $kind")
        }
    }

    private companion object {
        const val INVOKE_TIMEOUT_MILLIS = 30_000L
        /**
         * Keeps callbacks in a closure under tokens made of the kind plus a shared counter: a
         * command then a tool get 'command#1' and 'tool#2'. __elverelInvoke runs the callback on a
         * later microtask and reports through __elverelDone, sending undefined as null and a
         * failure as its message text.
         */
        const val PRELUDE = """
(() => {
  const callbacks = {}; let order = 0;
  const register = (kind) => (spec, fn) => {
    if (typeof spec === 'string') spec = { name: spec };
    if (typeof fn !== 'function') throw new Error(kind + ' handler must be a function');
    const token = kind + '#' + (++order);
    callbacks[token] = fn;
    __elverelRegister(kind, token, JSON.stringify(spec || {}));
    return token;
  };
  const call = async (name, args) => {
    const result = JSON.parse(await __elverelHostCall(name, JSON.stringify(args || {})));
    // A run of this plugin's own agent comes back to run here (this context is busy with the call), then the host finishes it.
    const own = result.ok && result.value && result.value.ownAgentToken;
    return own ? call('agent.finish', { key: args.key, output: await callbacks[own](result.value.event, globalThis.host) }) : result;
  };
  globalThis.host = {
    registerCommand: register('command'), registerMessageHandler: register('message'),
    registerRegexHandler: register('regex'), registerLlmHook: register('llm_hook'),
    registerLifecycleHandler: register('lifecycle'), registerScheduledHandler: register('scheduled'),
    registerAgent: register('agent'), registerTool: register('tool'),
    call, fetch: (url, options) => call('fetch', Object.assign({ url }, options || {})),
  };
  globalThis.__elverelInvoke = (id, token, json) => {
    Promise.resolve().then(() => callbacks[token](JSON.parse(json), globalThis.host)).then(
      (value) => __elverelDone(id, JSON.stringify(value === undefined ? null : value), ''),
      (error) => __elverelDone(id, '', String((error && error.message) || error || 'error')));
  };
})();
"""
    }
}

/**
 * Converts each key's value recursively, with JSONObject.NULL becoming null.
 */
internal fun JSONObject.toKotlinMap(): Map<String, Any?> = keys().asSequence().associateWith { opt(it).toKotlinValue() }

internal fun JSONArray.toKotlin(): List<Any?> = (0 until length()).map { opt(it).toKotlinValue() }

private fun Any?.toKotlinValue(): Any? = when (this) {
    is JSONObject -> toKotlinMap()
    is JSONArray -> toKotlin()
    JSONObject.NULL -> null
    else -> this
}
