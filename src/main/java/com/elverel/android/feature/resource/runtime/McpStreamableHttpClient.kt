package com.elverel.android.feature.resource.runtime

import com.elverel.android.core.runtime.network.RuntimeNetworkRequest
import com.elverel.android.core.runtime.network.RuntimeNetworkResponse
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport
import com.elverel.android.feature.plugin.runtime.toKotlinMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONObject

/** An MCP server's streamable HTTP endpoint, the headers it wants and its timeout (0: the transport's default). */
data class McpServerEndpoint(val serverId: String, val url: String, val headers: Map<String, String> = emptyMap(), val timeoutSeconds: Int = 0)

/** One tool as the server's tools/list gives it. */
data class McpTool(val name: String, val description: String, val inputSchema: Map<String, Any?>)

class McpException(message: String) : Exception(message)

/**
 * A Model Context Protocol client over the streamable HTTP transport: each JSON-RPC message is POSTed to
 * the server's endpoint through the app's network transport and answered as JSON or as an SSE stream.
 * A session opens with initialize (and the initialized notification) once per endpoint and is kept,
 * with its Mcp-Session-Id, until the server no longer knows it (404).
 */
@Singleton
class McpStreamableHttpClient @Inject constructor(private val transport: RuntimeNetworkTransport) {
    private class Session(val id: String, val protocolVersion: String)

    private val sessions = ConcurrentHashMap<String, Session>()
    private val ids = AtomicLong()

    suspend fun listTools(server: McpServerEndpoint): List<McpTool> {
        val tools = mutableListOf<McpTool>()
        var cursor = ""
        do {
            val result = request(server, "tools/list", JSONObject().apply { if (cursor.isNotEmpty()) put("cursor", cursor) })
            val page = result.optJSONArray("tools") ?: JSONArray()
            (0 until page.length()).map { page.getJSONObject(it) }.forEach {
                tools += McpTool(it.getString("name"), it.optString("description"), it.optJSONObject("inputSchema")?.toKotlinMap().orEmpty())
            }
            cursor = result.optString("nextCursor")
        } while (cursor.isNotEmpty())
        return tools
    }

    /** Calls a tool; the answer is its text content, and a result marked isError fails with that text. */
    suspend fun callTool(server: McpServerEndpoint, name: String, arguments: Map<String, Any?>): String {
        val result = request(server, "tools/call", JSONObject().put("name", name).put("arguments", JSONObject(arguments)))
        val content = result.optJSONArray("content") ?: JSONArray()
        val text = (0 until content.length()).map { content.getJSONObject(it) }
            .filter { it.optString("type") == "text" }.joinToString("\n") { it.optString("text") }
        if (result.optBoolean("isError")) throw McpException(text.ifBlank { "MCP tool $name failed" })
        return text
    }

    private suspend fun request(server: McpServerEndpoint, method: String, params: JSONObject, retry: Boolean = true): JSONObject {
        val session = sessions[server.url] ?: initialize(server)
        val id = ids.incrementAndGet()
        val response = post(server, session, JSONObject().put("jsonrpc", "2.0").put("id", id).put("method", method).put("params", params))
        if (response.statusCode == 404 && session.id.isNotEmpty() && retry) {
            sessions.remove(server.url)
            return request(server, method, params, retry = false)
        }
        return resultOf(response, id)
    }

    private suspend fun initialize(server: McpServerEndpoint): Session {
        val id = ids.incrementAndGet()
        val params = JSONObject().put("protocolVersion", PROTOCOL_VERSION).put("capabilities", JSONObject())
            .put("clientInfo", JSONObject().put("name", "ElveRel").put("version", "1"))
        val response = post(server, null, JSONObject().put("jsonrpc", "2.0").put("id", id).put("method", "initialize").put("params", params))
        val result = resultOf(response, id)
        val session = Session(response.headers["Mcp-Session-Id"].orEmpty(), result.optString("protocolVersion", PROTOCOL_VERSION))
        post(server, session, JSONObject().put("jsonrpc", "2.0").put("method", "notifications/initialized"))
        sessions[server.url] = session
        return session
    }

    private suspend fun post(server: McpServerEndpoint, session: Session?, message: JSONObject): RuntimeNetworkResponse {
        val headers = server.headers + mapOf("Content-Type" to "application/json", "Accept" to "application/json, text/event-stream") +
            listOfNotNull(
                session?.id?.takeIf { it.isNotEmpty() }?.let { "Mcp-Session-Id" to it },
                session?.let { "MCP-Protocol-Version" to it.protocolVersion },
            )
        val request = RuntimeNetworkRequest(server.url, "POST", headers, message.toString())
        return transport.execute(if (server.timeoutSeconds > 0) request.copy(timeoutMillis = server.timeoutSeconds * 1000) else request)
    }

    /** The result of the reply to request [id]: the JSON body, or the SSE event that carries it. */
    private fun resultOf(response: RuntimeNetworkResponse, id: Long): JSONObject {
        if (!response.isSuccessful) throw McpException("MCP server answered HTTP ${response.statusCode}: ${response.bodyString.take(200)}")
        val messages = if (response.headers["Content-Type"].orEmpty().startsWith("text/event-stream")) {
            response.bodyString.split(Regex("\r?\n\r?\n")).mapNotNull { event ->
                event.lines().filter { it.startsWith("data:") }.joinToString("\n") { it.removePrefix("data:").trim() }
                    .takeIf { it.isNotEmpty() }?.let(::JSONObject)
            }
        } else {
            listOf(JSONObject(response.bodyString))
        }
        val reply = messages.firstOrNull { it.optLong("id", -1) == id } ?: throw McpException("MCP server sent no reply to request $id")
        reply.optJSONObject("error")?.let { throw McpException("MCP error ${it.optInt("code")}: ${it.optString("message")}") }
        return reply.optJSONObject("result") ?: JSONObject()
    }

    private companion object {
        const val PROTOCOL_VERSION = "2025-06-18"
    }
}
