/*
 * Implements the host calls a plugin script can make: listing providers and models, LLM
 * completions, reading and summarizing a conversation, sending or streaming messages, and reading
 * its own config. Nearly every call passes through PluginV2HostApiFacade. The facade checks the
 * capability against the plugin's declared permissions, runs the work on the IO dispatcher under a
 * timeout, turns exceptions into failure results and writes an audit record. The Default*Api
 * classes pick providers and shape results as plain maps, while narrow ports wrap the provider
 * runtime, LLM client and conversation repository. Only the stream calls that follow an open
 * bypass the facade.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.core.runtime.llm.LlmClientPort
import com.elverel.android.core.runtime.llm.LlmInvocationRequest
import com.elverel.android.core.runtime.llm.LlmMessage
import com.elverel.android.core.runtime.llm.LlmProviderProfile
import com.elverel.android.feature.config.domain.DEFAULT_COMPRESS_INSTRUCTION
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort
import com.elverel.android.feature.plugin.domain.PluginConfigRepositoryPort
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort
import com.elverel.android.feature.provider.domain.model.ProviderCapability
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.plugin.PluginConfigStorageBoundary
import com.elverel.android.model.plugin.PluginConfigStorageJson
import com.elverel.android.model.plugin.PluginRuntimeLogCategory
import com.elverel.android.model.plugin.PluginRuntimeLogLevel
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import com.elverel.android.model.plugin.PluginStaticConfigValue
import com.elverel.android.model.plugin.SelectSettingField
import com.elverel.android.model.plugin.TextInputSettingField
import com.elverel.android.model.plugin.ToggleSettingField
import com.elverel.android.ui.viewmodel.parseSettingsSchema
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

/**
 * Which host capabilities need a declared permission: LLM calls, sending and streaming messages and
 * reading or compressing a conversation need the manifest permission of the same id; fetches are
 * bounded by the allowed domains and provider reads are open.
 */
class PluginV2HostApiPermissionPolicy(
    private val permissionByCapability: Map<String, String> = mapOf(
        "llm" to "llm", "message.send" to "message.send", "message.stream" to "message.send",
        "conversation.history" to "conversation.read", "context.compress" to "conversation.read",
    ),
) {
    /**
     * A capability missing from the map needs no permission and is always allowed, which covers
     * providers.read and config; a mapped one needs its permission id in the request context.
     * Example: message.stream is allowed only when message.send was declared.
     */
    fun isAllowed(context: PluginV2HostApiRequestContext, capability: String): Boolean =
        permissionByCapability[capability]?.let { it in context.permissions } ?: true
}

/** Writes each host API call to the plugin runtime log. */
class PluginV2HostApiAuditLogger(private val logBus: PluginRuntimeLogBus, private val clock: () -> Long = PluginV2ClockMillis) {
    /**
     * Denied and failed calls are logged at Warning, with their error code in the metadata;
     * successful ones are logged at Info. The code is built from the capability, such as
     * host_api_llm.
     */
    fun record(context: PluginV2HostApiRequestContext, capability: String, result: PluginV2HostApiResult) = logBus.publish(
        PluginRuntimeLogRecord(
            occurredAtEpochMillis = clock(), pluginId = context.pluginId, category = PluginRuntimeLogCategory.HostApi,
            level = if (result.ok) PluginRuntimeLogLevel.Info else PluginRuntimeLogLevel.Warning,
            code = "host_api_$capability", message = result.errorMessage, succeeded = result.ok,
            metadata = mapOf("requestId" to context.requestId, "errorCode" to result.errorCode),
        ),
    )
}

/** Runs a host call off the script's thread, within a time limit. */
class PluginV2HostApiAsyncBridge(private val timeoutMillis: Long = 60_000L) {
    /**
     * withTimeout wraps the dispatcher switch, so the limit also counts any wait for an IO thread;
     * on expiry it throws TimeoutCancellationException to the caller.
     */
    suspend fun <T> run(block: suspend () -> T): T = withTimeout(timeoutMillis) { withContext(Dispatchers.IO) { block() } }
}

/** The common gate of every host API: permission check, async bridge, failure mapping and audit. */
class PluginV2HostApiFacade(
    private val permissionPolicy: PluginV2HostApiPermissionPolicy = PluginV2HostApiPermissionPolicy(),
    private val asyncBridge: PluginV2HostApiAsyncBridge = PluginV2HostApiAsyncBridge(),
    private val auditLogger: PluginV2HostApiAuditLogger? = null,
) {
    /**
     * Every path through here, whether denied, failed or successful, ends in one audit record,
     * except a cancellation that is rethrown.
     */
    suspend fun call(context: PluginV2HostApiRequestContext, capability: String, block: suspend () -> PluginV2HostApiResult): PluginV2HostApiResult {
        // A denied call never runs its block.
        val result = if (!permissionPolicy.isAllowed(context, capability)) {
            PluginV2HostApiResult.failure("permission_denied", "${context.pluginId} did not declare the permission for $capability.")
        } else {
            try {
                asyncBridge.run(block)
            } catch (timedOut: TimeoutCancellationException) {
                // A timeout is itself a CancellationException, so it must be caught before the
                // clause below; here it becomes an ordinary failure result and the caller keeps
                // running.
                PluginV2HostApiResult.failure("host_api_failed", timedOut.message ?: timedOut.toString())
            } catch (cancelled: CancellationException) {
                // Any other cancellation is passed on so the caller still stops, and no audit
                // record is written for it.
                throw cancelled
            } catch (failure: Exception) {
                // The message falls back to the exception's toString when it has none.
                PluginV2HostApiResult.failure("host_api_failed", failure.message ?: failure.toString())
            }
        }
        // The logger is optional; without one, results are returned unrecorded.
        auditLogger?.record(context, capability, result)
        return result
    }
}

/** Model lists of the providers a plugin may see. */
class PluginV2ProviderReadPort(private val providerRuntimePort: ProviderRuntimePort) {
    suspend fun models(provider: ProviderProfile): List<String> = providerRuntimePort.fetchModels(provider)
}

/** One plain completion over a provider for a plugin. */
class PluginV2HostLlmPort(private val providerRuntimePort: ProviderRuntimePort, private val llmClientPort: LlmClientPort) {
    /**
     * A blank model falls back to the provider's configured model. The prompt goes as a single
     * user message with the system prompt beside it, and only the reply's content text is
     * returned.
     */
    suspend fun complete(provider: ProviderProfile, model: String, prompt: String, systemPrompt: String): String =
        llmClientPort.sendWithTools(
            LlmInvocationRequest(
                LlmProviderProfile(provider.id, provider.name, provider.baseUrl, model.ifBlank { provider.model }, provider.apiKey),
                listOf(LlmMessage("user", prompt)), systemPrompt,
            ),
        ).content
}

class DefaultPluginV2ProviderReadApi(
    private val facade: PluginV2HostApiFacade,
    private val readPort: PluginV2ProviderReadPort,
) : PluginV2ProviderReadApi {
    /**
     * Disabled providers are hidden, and each entry exposes only the id, name and model, never the
     * API key or base URL.
     */
    override suspend fun list(context: PluginV2HostApiRequestContext) = facade.call(context, "providers.read") {
        PluginV2HostApiResult.success(context.providers.filter { it.enabled }.map { mapOf("id" to it.id, "name" to it.name, "model" to it.model) })
    }

    override suspend fun models(context: PluginV2HostApiRequestContext, request: PluginV2ProviderModelsRequest) = facade.call(context, "providers.read") {
        // A disabled provider is reported as not found, the same as an unknown id.
        val provider = context.providers.firstOrNull { it.id == request.providerId && it.enabled }
        if (provider == null) PluginV2HostApiResult.failure("provider_not_found", "No provider ${request.providerId}.")
        else PluginV2HostApiResult.success(readPort.models(provider))
    }
}

/** LLM calls of a plugin: the named provider, else the first enabled chat provider. */
class DefaultPluginV2HostLlmApi(
    private val facade: PluginV2HostApiFacade,
    private val providerReadPort: PluginV2ProviderReadPort,
    private val llmPort: PluginV2HostLlmPort,
) : PluginV2HostLlmApi {
    /**
     * Delegates to generate, so both entry points behave the same.
     */
    override suspend fun callLlm(context: PluginV2HostApiRequestContext, request: PluginV2HostLlmRequest) = generate(context, request)

    override suspend fun generate(context: PluginV2HostApiRequestContext, request: PluginV2HostLlmRequest) = facade.call(context, "llm") {
        // Only enabled providers with the CHAT capability are candidates, kept in context order.
        val chat = context.providers.filter { it.enabled && ProviderCapability.CHAT in it.capabilities }
        // A named provider must match exactly; the first chat provider is used only when no id was
        // given. Example: providerId "x" fails when no chat provider has that id, even if others
        // exist, while "" picks the first.
        val provider = chat.firstOrNull { it.id == request.providerId } ?: chat.firstOrNull { request.providerId.isBlank() }
        if (provider == null) PluginV2HostApiResult.failure("provider_not_found", "No chat provider for the plugin.")
        else PluginV2HostApiResult.success(llmPort.complete(provider, request.model, request.prompt, request.systemPrompt))
    }
}

/** A conversation's messages as plugins read them; the conversation id is the app session id. */
class PluginV2ConversationHistoryReadPort(private val conversationRepository: ConversationRepositoryPort) {
    /**
     * Returns null only when the session does not exist. A negative limit is clamped to 0 and
     * yields an empty list, and a limit above the count returns every message, oldest first.
     */
    fun recentMessages(conversationId: String, limit: Int): List<Map<String, Any?>>? =
        conversationRepository.session(conversationId)?.messages?.takeLast(limit.coerceAtLeast(0))
            ?.map { mapOf("id" to it.id, "role" to it.role, "content" to it.content, "timestamp" to it.timestamp) }
}

class DefaultPluginV2ConversationHistoryApi(
    private val facade: PluginV2HostApiFacade,
    private val historyReadPort: PluginV2ConversationHistoryReadPort,
) : PluginV2ConversationHistoryApi {
    override suspend fun history(context: PluginV2HostApiRequestContext, request: PluginV2ConversationHistoryRequest) =
        facade.call(context, "conversation.history") {
            // An existing but empty conversation is a success with an empty list, not an error.
            historyReadPort.recentMessages(request.conversationId, request.limit)?.let { PluginV2HostApiResult.success(it) }
                ?: PluginV2HostApiResult.failure("conversation_not_found", "No conversation ${request.conversationId}.")
        }
}

/** Summarizes all but the last keepLast messages of a conversation with the first chat provider; the conversation is not changed. */
class DefaultPluginV2ContextCompressApi(
    private val facade: PluginV2HostApiFacade,
    private val historyReadPort: PluginV2ConversationHistoryReadPort,
    private val llmPort: PluginV2HostLlmPort,
) : PluginV2ContextCompressApi {
    override suspend fun compress(context: PluginV2HostApiRequestContext, request: PluginV2ContextCompressRequest) =
        facade.call(context, "context.compress") {
            // Reads the whole conversation, since Int.MAX_VALUE makes takeLast keep every message.
            val messages = historyReadPort.recentMessages(request.conversationId, Int.MAX_VALUE)
            // The request names no provider, so the first enabled chat provider always writes the
            // summary.
            val provider = context.providers.firstOrNull { it.enabled && ProviderCapability.CHAT in it.capabilities }
            // A negative keepLast counts as 0, so everything is summarized. Example: 10 messages
            // with keepLast 4 leave 6 older ones and a compressedCount of 6.
            val older = messages.orEmpty().dropLast(request.keepLast.coerceAtLeast(0))
            // The order of these cases matters: a conversation with nothing old enough succeeds
            // with an empty summary even when no chat provider exists.
            when {
                messages == null -> PluginV2HostApiResult.failure("conversation_not_found", "No conversation ${request.conversationId}.")
                older.isEmpty() -> PluginV2HostApiResult.success(mapOf("summary" to "", "compressedCount" to 0))
                provider == null -> PluginV2HostApiResult.failure("provider_not_found", "No chat provider for the plugin.")
                else -> {
                    // Each line is the role, a colon and the content; the transcript becomes the
                    // user prompt and the default compress instruction the system prompt.
                    val transcript = older.joinToString("\n") { "${it["role"]}: ${it["content"]}" }
                    // An empty model makes complete use the provider's own model.
                    val summary = llmPort.complete(provider, "", transcript, DEFAULT_COMPRESS_INSTRUCTION)
                    PluginV2HostApiResult.success(mapOf("summary" to summary, "compressedCount" to older.size))
                }
            }
        }
}

/** How a platform shows a plugin's streamed message: edited in place as it grows, or sent once when closed. */
enum class PluginV2MessageStreamPlatformMode { Editable, SendOnClose }

/**
 * A false handled value is turned into a stream_failed result carrying errorMessage.
 */
data class PluginV2MessageStreamPortMutationResult(val handled: Boolean, val errorMessage: String = "")

/** Where a message went, and a warning for each segment its platform could not send. */
data class PluginV2MessageSendReceipt(val messageId: String, val warnings: List<PluginMessageSendWarning> = emptyList())

/** Where a plugin's message (its text and segments) goes on its platform. */
interface PluginV2MessageSendPort {
    suspend fun send(conversationId: String, text: String, platformAdapterType: String, segments: List<PluginMessageSegment>): PluginV2MessageSendReceipt
}

/** A plugin's streamed message on its platform: opened, grown or replaced, then closed or failed. */
interface PluginV2MessageStreamPort {
    /** The new stream's id. */
    fun open(conversationId: String, platformAdapterType: String): String
    /**
     * Each mutation reports its outcome through handled rather than by throwing, and the stream
     * API maps that flag to a result.
     */
    suspend fun append(streamId: String, text: String): PluginV2MessageStreamPortMutationResult
    suspend fun replace(streamId: String, text: String): PluginV2MessageStreamPortMutationResult
    suspend fun close(streamId: String): PluginV2MessageStreamPortMutationResult
    suspend fun fail(streamId: String, message: String): PluginV2MessageStreamPortMutationResult
}

class DefaultPluginV2MessageSendApi(
    private val facade: PluginV2HostApiFacade,
    private val sendPort: PluginV2MessageSendPort,
) : PluginV2MessageSendApi {
    /**
     * Only message.send is checked; conversationId and platformAdapterType are passed to the port
     * as given.
     */
    override suspend fun send(context: PluginV2HostApiRequestContext, request: PluginV2MessageSendRequest) = facade.call(context, "message.send") {
        val receipt = sendPort.send(request.conversationId, request.text, request.platformAdapterType, request.segments)
        // Warnings become plain maps, so the script sees code, message and segmentType fields; a
        // receipt without warnings gives an empty list.
        val warnings = receipt.warnings.map { mapOf("code" to it.code, "message" to it.message, "segmentType" to it.segmentType) }
        PluginV2HostApiResult.success(mapOf("messageId" to receipt.messageId, "warnings" to warnings))
    }
}

/** Opening a stream passes the facade; the later calls name a stream opened that way. */
class DefaultPluginV2MessageStreamApi(
    private val facade: PluginV2HostApiFacade,
    private val streamPort: PluginV2MessageStreamPort,
) : PluginV2MessageStreamApi {
    override suspend fun openStream(context: PluginV2HostApiRequestContext, request: PluginV2MessageStreamOpenRequest) =
        facade.call(context, "message.stream") {
            // Only the id is returned; the open itself runs under the facade's permission check
            // and timeout.
            PluginV2HostApiResult.success(mapOf("streamId" to streamPort.open(request.conversationId, request.platformAdapterType)))
        }

    /**
     * This call and the three below go straight to the port, so no permission check, timeout or
     * audit record applies to them, and the stream id is used as given.
     */
    override suspend fun append(streamId: String, text: String) = result(streamPort.append(streamId, text))

    override suspend fun replace(streamId: String, text: String) = result(streamPort.replace(streamId, text))

    override suspend fun close(streamId: String) = result(streamPort.close(streamId))

    override suspend fun fail(streamId: String, message: String) = result(streamPort.fail(streamId, message))

    /**
     * success() carries no payload, so a script only learns whether the mutation was handled.
     */
    private fun result(mutation: PluginV2MessageStreamPortMutationResult) =
        if (mutation.handled) PluginV2HostApiResult.success() else PluginV2HostApiResult.failure("stream_failed", mutation.errorMessage)
}

/** `config.get`: the calling plugin's static config and settings values as its config page shows them (saved, else their defaults). */
class DefaultPluginV2ConfigApi @Inject constructor(
    private val facade: PluginV2HostApiFacade,
    private val configRepository: PluginConfigRepositoryPort,
) : PluginConfigApi {
    /**
     * config is absent from the permission map, so any plugin may read its own config; the plugin
     * id comes from the context, not from a request.
     */
    override suspend fun get(context: PluginV2HostApiRequestContext) = facade.call(context, "config") {
        val staticFields = configRepository.getInstalledStaticConfigSchema(context.pluginId).fields
        // A missing settings schema file means no settings fields, not an error.
        val settingsFields = File(configRepository.resolveInstalledSettingsSchemaPath(context.pluginId)).takeIf(File::isFile)
            ?.let { parseSettingsSchema(it.readText()).fields }.orEmpty()
        // Tells the repository which stored keys belong to the static side and which to the
        // settings side.
        val boundary = PluginConfigStorageBoundary(staticFields.map { it.key }.toSet(), settingsFields.map { it.fieldId }.toSet())
        val stored = configRepository.resolveConfigSnapshot(context.pluginId, boundary)
        // Static fields without a default are left out until a value is stored.
        val staticDefaults = staticFields.mapNotNull { field -> field.defaultValue?.let { field.key to it } }.toMap()
        // Toggle defaults become booleans, and select and text defaults become strings; any other
        // field type has no default here.
        val settingsDefaults = settingsFields.mapNotNull { field ->
            when (field) {
                is ToggleSettingField -> PluginStaticConfigValue.BoolValue(field.defaultValue)
                is SelectSettingField -> PluginStaticConfigValue.StringValue(field.defaultValue)
                is TextInputSettingField -> PluginStaticConfigValue.StringValue(field.defaultValue)
                else -> null
            }?.let { field.fieldId to it }
        }.toMap()
        // Map addition lets stored values replace defaults with the same key. Example: a default
        // lang of "en" and a stored lang of "fr" give "fr", while a key found only in the defaults
        // still appears.
        PluginV2HostApiResult.success(
            mapOf(
                "static" to JSONObject(PluginConfigStorageJson.encodeValues(staticDefaults + stored.coreValues)),
                "settings" to JSONObject(PluginConfigStorageJson.encodeValues(settingsDefaults + stored.extensionValues)),
            ),
        )
    }
}
