/*
 * Defines what a plugin script's host calls carry and return: a result that is either a value or
 * an error code with a message, a context built for each call naming the caller and what it may
 * reach, a request type per call, and one interface per host API. PluginV2BootstrapHostApi takes a
 * call name and the script's argument map, turns the arguments into the matching request, and
 * hands it, with a fresh context, to the bound API. Any API left unbound is the Unavailable
 * object, whose every member fails the same way. Network fetches check the URL's host against the
 * caller's allowed domains before the transport runs.
 */
package com.elverel.android.feature.plugin.runtime

import com.elverel.android.core.runtime.network.RuntimeNetworkRequest
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.plugin.PluginInstallRecord
import java.net.URI
import java.util.UUID

/** What a host API call hands back to the plugin script: a value, or an error code and message. */
data class PluginV2HostApiResult(
    val ok: Boolean,
    val value: Any? = null,
    val errorCode: String = "",
    val errorMessage: String = "",
) {
    companion object {
        /**
         * With no argument this gives ok true and a null value.
         */
        fun success(value: Any? = null) = PluginV2HostApiResult(ok = true, value = value)
        /**
         * The value stays null; ok false is the only sign of failure the script needs to test.
         */
        fun failure(code: String, message: String) = PluginV2HostApiResult(ok = false, errorCode = code, errorMessage = message)
    }
}

/** One host API call's identity: the calling plugin, its session, its declared permissions, the domains it may fetch and the providers it may use. */
data class PluginV2HostApiRequestContext(
    val pluginId: String,
    val sessionInstanceId: String,
    val requestId: String,
    val allowedDomains: Set<String>,
    val permissions: Set<String> = emptySet(),
    val providers: List<ProviderProfile> = emptyList(),
)

data class PluginV2ProviderModelsRequest(val providerId: String)
data class PluginV2HostLlmRequest(val prompt: String, val providerId: String = "", val model: String = "", val systemPrompt: String = "")
/**
 * keepLast defaults to 4; the bootstrap uses the same 4 when the script passes no number.
 */
data class PluginV2ContextCompressRequest(val conversationId: String, val keepLast: Int = 4)
/**
 * limit defaults to 20, the same fallback the bootstrap applies.
 */
data class PluginV2ConversationHistoryRequest(val conversationId: String, val limit: Int = 20)
/**
 * A null body goes to the transport as null; method defaults to GET.
 */
data class PluginV2HostNetworkRequest(val url: String, val method: String = "GET", val headers: Map<String, String> = emptyMap(), val body: String? = null)
data class PluginV2MessageSendRequest(
    val conversationId: String,
    val text: String,
    val platformAdapterType: String = "",
    val segments: List<PluginMessageSegment> = emptyList(),
)
data class PluginV2MessageStreamOpenRequest(val conversationId: String, val platformAdapterType: String = "")
/**
 * limits is passed on to the agent's handler as part of its event.
 */
data class PluginV2AgentRunHostApiRequest(val key: String, val input: String, val limits: Map<String, Any?> = emptyMap())
/**
 * PluginV2AgentRegistry compares context.sessionInstanceId with the agent's plugin session to tell
 * whether the caller is running its own agent.
 */
data class PluginV2AgentInvocationRequest(
    val context: PluginV2HostApiRequestContext,
    val pluginId: String,
    val key: String,
    val input: String,
    val limits: Map<String, Any?>,
)

/**
 * After openStream, the remaining calls name the stream only by its id and take no request
 * context.
 */
interface PluginV2MessageStreamApi {
    suspend fun openStream(context: PluginV2HostApiRequestContext, request: PluginV2MessageStreamOpenRequest): PluginV2HostApiResult
    suspend fun append(streamId: String, text: String): PluginV2HostApiResult
    suspend fun replace(streamId: String, text: String): PluginV2HostApiResult
    suspend fun close(streamId: String): PluginV2HostApiResult
    suspend fun fail(streamId: String, message: String): PluginV2HostApiResult
}

interface PluginV2ProviderReadApi {
    suspend fun list(context: PluginV2HostApiRequestContext): PluginV2HostApiResult
    suspend fun models(context: PluginV2HostApiRequestContext, request: PluginV2ProviderModelsRequest): PluginV2HostApiResult
}

/**
 * The bootstrap builds one request from the same four argument keys for both llm.call and
 * llm.generate.
 */
interface PluginV2HostLlmApi {
    suspend fun callLlm(context: PluginV2HostApiRequestContext, request: PluginV2HostLlmRequest): PluginV2HostApiResult
    suspend fun generate(context: PluginV2HostApiRequestContext, request: PluginV2HostLlmRequest): PluginV2HostApiResult
}

interface PluginV2ContextCompressApi {
    suspend fun compress(context: PluginV2HostApiRequestContext, request: PluginV2ContextCompressRequest): PluginV2HostApiResult
}

interface PluginV2ConversationHistoryApi {
    suspend fun history(context: PluginV2HostApiRequestContext, request: PluginV2ConversationHistoryRequest): PluginV2HostApiResult
}

interface PluginV2HostNetworkApi {
    suspend fun fetch(context: PluginV2HostApiRequestContext, request: PluginV2HostNetworkRequest): PluginV2HostApiResult
}

interface PluginV2MessageSendApi {
    suspend fun send(context: PluginV2HostApiRequestContext, request: PluginV2MessageSendRequest): PluginV2HostApiResult
}

/**
 * A fun interface, so a lambda can serve as the invoker; PluginV2AgentRegistry is the
 * implementation shown.
 */
fun interface PluginV2AgentInvoker {
    suspend fun invoke(request: PluginV2AgentInvocationRequest): PluginV2HostApiResult
}

/** Stands for every host API the host has not bound: each call fails with host_api_unavailable. */
object UnavailablePluginV2HostApis :
    PluginV2MessageStreamApi, PluginV2ProviderReadApi, PluginV2HostLlmApi, PluginV2ContextCompressApi,
    PluginV2ConversationHistoryApi, PluginV2HostNetworkApi, PluginV2MessageSendApi, PluginV2AgentInvoker, PluginConfigApi {
    /**
     * Each override below returns this, whatever its arguments; no context or request field is
     * read.
     */
    private fun unavailable() = PluginV2HostApiResult.failure("host_api_unavailable", "Host API is not available.")
    override suspend fun openStream(context: PluginV2HostApiRequestContext, request: PluginV2MessageStreamOpenRequest) = unavailable()
    override suspend fun append(streamId: String, text: String) = unavailable()
    override suspend fun replace(streamId: String, text: String) = unavailable()
    override suspend fun close(streamId: String) = unavailable()
    override suspend fun fail(streamId: String, message: String) = unavailable()
    override suspend fun list(context: PluginV2HostApiRequestContext) = unavailable()
    override suspend fun models(context: PluginV2HostApiRequestContext, request: PluginV2ProviderModelsRequest) = unavailable()
    override suspend fun callLlm(context: PluginV2HostApiRequestContext, request: PluginV2HostLlmRequest) = unavailable()
    override suspend fun generate(context: PluginV2HostApiRequestContext, request: PluginV2HostLlmRequest) = unavailable()
    override suspend fun compress(context: PluginV2HostApiRequestContext, request: PluginV2ContextCompressRequest) = unavailable()
    override suspend fun history(context: PluginV2HostApiRequestContext, request: PluginV2ConversationHistoryRequest) = unavailable()
    override suspend fun fetch(context: PluginV2HostApiRequestContext, request: PluginV2HostNetworkRequest) = unavailable()
    override suspend fun send(context: PluginV2HostApiRequestContext, request: PluginV2MessageSendRequest) = unavailable()
    override suspend fun invoke(request: PluginV2AgentInvocationRequest) = unavailable()
    /**
     * Serves config.get, the PluginConfigApi member.
     */
    override suspend fun get(context: PluginV2HostApiRequestContext) = unavailable()
}

/** Fetches over the runtime transport, only from the calling plugin's allowed domains (or their subdomains). */
class TransportPluginV2HostNetworkApi(
    private val transport: RuntimeNetworkTransport,
    private val facade: PluginV2HostApiFacade = PluginV2HostApiFacade(),
) : PluginV2HostNetworkApi {
    /**
     * The lookup runs inside the facade's call under the name network.fetch, with the calling
     * plugin's context.
     */
    override suspend fun fetch(context: PluginV2HostApiRequestContext, request: PluginV2HostNetworkRequest) = facade.call(context, "network.fetch") {
        val host = runCatching { URI(request.url).host?.lowercase() }.getOrNull()
        when {
            host == null -> PluginV2HostApiResult.failure("invalid_url", "Not a fetchable URL: ${request.url}")
            // A host passes on an exact match or as a subdomain: with "example.com" allowed,
            // "api.example.com" passes but "badexample.com" does not, since the suffix must be
            // ".example.com". An empty allowed set rejects every host.
            context.allowedDomains.none { host == it || host.endsWith(".$it") } ->
                PluginV2HostApiResult.failure("domain_not_allowed", "Domain $host is not allowed for ${context.pluginId}.")
            else -> transport.execute(RuntimeNetworkRequest(request.url, request.method, request.headers, request.body))
                .let { PluginV2HostApiResult.success(mapOf("status" to it.statusCode, "body" to it.bodyString)) }
        }
    }
}

/** The manifest's network:DOMAIN permissions, lower-cased. */
fun PluginInstallRecord.networkAllowedDomains(): Set<String> =
    permissionSnapshot.map { it.permissionId }.filter { it.startsWith("network:") }
        .map { it.removePrefix("network:").trim().lowercase() }.filter { it.isNotEmpty() }.toSet()

/** The host side of one plugin session: the script's host calls arrive here. */
class PluginV2BootstrapHostApi(
    val session: PluginV2RuntimeSession,
    val messageStreamApi: PluginV2MessageStreamApi = UnavailablePluginV2HostApis,
    val providerReadApi: PluginV2ProviderReadApi = UnavailablePluginV2HostApis,
    private val llmApi: PluginV2HostLlmApi = UnavailablePluginV2HostApis,
    private val networkApi: PluginV2HostNetworkApi = UnavailablePluginV2HostApis,
    private val sendApi: PluginV2MessageSendApi = UnavailablePluginV2HostApis,
    private val historyApi: PluginV2ConversationHistoryApi = UnavailablePluginV2HostApis,
    private val compressApi: PluginV2ContextCompressApi = UnavailablePluginV2HostApis,
    private val agentInvoker: PluginV2AgentInvoker = UnavailablePluginV2HostApis,
    private val configApi: PluginConfigApi = UnavailablePluginV2HostApis,
    private val allowedDomains: () -> Set<String> = { emptySet() },
    private val permissions: () -> Set<String> = { emptySet() },
    private val providers: () -> List<ProviderProfile> = { emptyList() },
) {
    // Reads the supplier on every call, so the set is never cached here.
    fun loadNetworkAllowedDomains(): Set<String> = allowedDomains()

    // Each call gets a new random request id and re-reads domains, permissions and providers, so
    // changes to any of them apply from the next host call on.
    fun createHostApiRequestContext(): PluginV2HostApiRequestContext = PluginV2HostApiRequestContext(
        session.pluginId, session.sessionInstanceId, UUID.randomUUID().toString(), loadNetworkAllowedDomains(), permissions(), providers(),
    )

    /** Runs one named call from the script; the argument map is the script's JSON object. */
    suspend fun call(name: String, args: Map<String, Any?>): PluginV2HostApiResult {
        // A missing key or a null value gives the empty string; any other value goes through
        // toString.
        fun s(key: String) = args[key]?.toString().orEmpty()
        // Built the same way for llm.call and llm.generate; a missing prompt becomes an empty
        // prompt, not a failure.
        val llm = PluginV2HostLlmRequest(s("prompt"), s("providerId"), s("model"), s("systemPrompt"))
        // An unknown name returns unknown_host_api rather than throwing. For fetch an empty method
        // becomes GET and an absent body stays null. network.allowedDomains answers the domains
        // sorted. agent.finish sends the output's reply text as input, with limits holding only
        // the AGENT_FINISH flag, which the registry reads to answer the caller's own agent
        // directly instead of dispatching it again.
        return when (name) {
            "fetch" -> PluginV2FetchInvocation(
                networkApi, this,
                PluginV2HostNetworkRequest(s("url"), s("method").ifEmpty { "GET" }, args.strings("headers"), args["body"]?.toString()),
            )()
            "llm.call" -> PluginV2CallLlmInvocation(llmApi, this, llm)()
            "llm.generate" -> PluginV2LlmGenerateInvocation(llmApi, this, llm)()
            "message.send" -> PluginV2MessageSendInvocation(
                sendApi, this, PluginV2MessageSendRequest(s("conversationId"), s("text"), s("platformAdapterType"), (args["segments"] as? List<*>).orEmpty().map(::messageSegment)),
            )()
            "stream.open" -> PluginV2MessageOpenStreamInvocation(messageStreamApi, this, PluginV2MessageStreamOpenRequest(s("conversationId"), s("platformAdapterType")))()
            "stream.append" -> messageStreamAppend(s("streamId"), s("text"))
            "stream.replace" -> messageStreamReplace(s("streamId"), s("text"))
            "stream.close" -> messageStreamClose(s("streamId"))
            "stream.fail" -> messageStreamFail(s("streamId"), s("message"))
            "history" -> PluginV2ConversationHistoryInvocation(historyApi, this, PluginV2ConversationHistoryRequest(s("conversationId"), args.int("limit", 20)))()
            "context.compress" -> PluginV2ContextCompressInvocation(compressApi, this, PluginV2ContextCompressRequest(s("conversationId"), args.int("keepLast", 4)))()
            "providers.list" -> providersList()
            "providers.models" -> providerModels(PluginV2ProviderModelsRequest(s("providerId")))
            "config.get" -> configApi.get(createHostApiRequestContext())
            "network.allowedDomains" -> PluginV2HostApiResult.success(networkAllowedDomains().sorted())
            "agent.run" -> PluginV2AgentRunInvocation(agentInvoker, this, PluginV2AgentRunHostApiRequest(s("key"), s("input"), args.map("limits")))()
            "agent.finish" -> PluginV2AgentRunInvocation(
                agentInvoker, this, PluginV2AgentRunHostApiRequest(s("key"), args["output"].toReplyText().orEmpty(), mapOf(PluginV2AgentRegistry.AGENT_FINISH to true)),
            )()
            else -> PluginV2HostApiResult.failure("unknown_host_api", "Unknown host API: $name")
        }
    }

    // Each list entry that is not a map is read as an empty map, so its type is empty.
    private fun messageSegment(value: Any?): PluginMessageSegment {
        val segment = value as? Map<*, *> ?: emptyMap<String, Any?>()
        val type = segment["type"]?.toString().orEmpty()
        // Only "reply" keeps another field, its messageId (empty when missing); any other type
        // keeps just its type, so {"type":"image","url":"u"} becomes a segment of type "image"
        // without the url.
        return if (type == "reply") PluginReplySegment(segment["messageId"]?.toString().orEmpty()) else object : PluginMessageSegment { override val type = type }
    }

    // A missing or non-map value gives an empty map; keys become strings and values pass through
    // unchanged.
    private fun Map<String, Any?>.map(key: String): Map<String, Any?> = (this[key] as? Map<*, *>).orEmpty().entries.associate { it.key.toString() to it.value }

    // Only Number values count, truncated to Int (3.7 gives 3); a string such as "5" or a missing
    // key gives the default.
    private fun Map<String, Any?>.int(key: String, default: Int) = (this[key] as? Number)?.toInt() ?: default

    // Every value goes through toString, so a null header value becomes the text "null"; a non-map
    // value gives no headers.
    private fun Map<String, Any?>.strings(key: String): Map<String, String> =
        (this[key] as? Map<*, *>).orEmpty().entries.associate { it.key.toString() to it.value.toString() }
}
