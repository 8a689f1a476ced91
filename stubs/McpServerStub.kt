// Stand-in for an MCP server (Model Context Protocol) over the streamable HTTP transport: a loopback
// HTTP server taking JSON-RPC messages by POST at /mcp. initialize opens a session (Mcp-Session-Id);
// every later request must carry it (an unknown session gets 404); notifications get 202.
// tools/list offers one tool, word_stats, and tools/call computes its answer from the call's "text"
// argument (its words and letters), sent back as an SSE stream; other answers are plain JSON.
// Tests and the start command point an MCP server's URL at http://127.0.0.1:<port>/mcp.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object McpServerStub {
    fun start(port: Int = 0): HttpServer {
        val sessions = ConcurrentHashMap.newKeySet<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/mcp") { exchange ->
            exchange.use {
                val message = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                val method = message.optString("method")
                val session = exchange.requestHeaders.getFirst("Mcp-Session-Id")
                when {
                    method == "initialize" -> {
                        val id = UUID.randomUUID().toString().also { sessions += it }
                        exchange.responseHeaders.add("Mcp-Session-Id", id)
                        val version = message.getJSONObject("params").optString("protocolVersion", "2025-06-18")
                        reply(exchange, message, JSONObject().put("protocolVersion", version)
                            .put("capabilities", JSONObject().put("tools", JSONObject()))
                            .put("serverInfo", JSONObject().put("name", "mcp-stub").put("version", "1")))
                    }
                    session == null || session !in sessions -> OpenAiCompatibleStub.send(exchange, 404, "application/json", JSONObject().put("error", "unknown session").toString())
                    !message.has("id") -> exchange.sendResponseHeaders(202, -1)
                    method == "tools/list" -> reply(exchange, message, JSONObject().put("tools", JSONArray().put(wordStatsTool())))
                    method == "tools/call" -> callTool(exchange, message)
                    else -> reply(exchange, message, error = JSONObject().put("code", -32601).put("message", "Method not found: $method"))
                }
            }
        }
        server.start()
        return server
    }

    private fun wordStatsTool() = JSONObject().put("name", "word_stats")
        .put("description", "Counts the words and letters of a text")
        .put("inputSchema", JSONObject().put("type", "object")
            .put("properties", JSONObject().put("text", JSONObject().put("type", "string")))
            .put("required", JSONArray().put("text")))

    private fun callTool(exchange: HttpExchange, message: JSONObject) {
        val params = message.getJSONObject("params")
        if (params.optString("name") != "word_stats") {
            reply(exchange, message, error = JSONObject().put("code", -32602).put("message", "Unknown tool: ${params.optString("name")}"))
            return
        }
        val text = params.optJSONObject("arguments")?.optString("text").orEmpty()
        val words = text.split(Regex("\\s+")).count { it.isNotEmpty() }
        val letters = text.count { it.isLetter() }
        val result = JSONObject().put("content", JSONArray().put(JSONObject().put("type", "text").put("text", "$words words, $letters letters")))
            .put("isError", false)
        val body = "event: message\ndata: ${JSONObject().put("jsonrpc", "2.0").put("id", message.get("id")).put("result", result)}\n\n"
        OpenAiCompatibleStub.send(exchange, 200, "text/event-stream", body)
    }

    private fun reply(exchange: HttpExchange, message: JSONObject, result: JSONObject? = null, error: JSONObject? = null) {
        val body = JSONObject().put("jsonrpc", "2.0").put("id", message.opt("id"))
        if (error != null) body.put("error", error) else body.put("result", result)
        OpenAiCompatibleStub.send(exchange, 200, "application/json", body.toString())
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 0)
        println("MCP server stub: http://127.0.0.1:${server.address.port}/mcp")
    }
}
