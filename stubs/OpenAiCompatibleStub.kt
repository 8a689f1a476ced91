// Stand-in for an OpenAI-compatible LLM provider (POST <baseUrl>/chat/completions, plain JSON and
// streaming SSE; POST /audio/transcriptions). A loopback HTTP server whose answers are computed from each request: the reply
// repeats the last user message and counts the messages (and its image parts); when the request offers tools and the last
// user message names one (or tool_choice is "required"), it answers with a call of that tool whose
// first string parameter carries the user's text; after a tool message it reports the tool's result.
// A tool message whose tool_call_id names no call in the tool_calls of the assistant message before it gets 400, as
// the API answers it. A request without "Authorization: Bearer <key>" gets 401; the last chat request is kept for a test to
// read (lastChatRequest). GET /models lists the model ids the stub
// was started with. POST /audio/voices clones a voice: its id is a digest of the model, name and
// base64 clips it is sent. Tests and the start command set the provider's base URL to http://127.0.0.1:<port>.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject

object OpenAiCompatibleStub {
    @Volatile
    var lastChatRequest: JSONObject? = null

    fun start(port: Int = 0, models: List<String> = listOf("stub-chat")): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/models") { exchange ->
            exchange.use {
                val data = JSONArray(models.map { JSONObject().put("id", it).put("object", "model").put("owned_by", "stub") })
                send(exchange, 200, "application/json", JSONObject().put("object", "list").put("data", data).toString())
            }
        }
        // Speech to text: the uploaded file's bytes are taken as the words spoken, so a test's
        // "recording" of UTF-8 text comes back as its transcript.
        server.createContext("/audio/transcriptions") { exchange ->
            exchange.use {
                val body = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
                val file = body.substringAfter("name=\"file\"").substringAfter("\r\n\r\n").substringBeforeLast("\r\n--")
                val text = String(file.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8).trim()
                send(exchange, 200, "application/json", JSONObject().put("text", text).toString())
            }
        }
        server.createContext("/chat/completions") { exchange ->
            exchange.use {
                val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
                if (!auth.startsWith("Bearer ") || auth.length <= 7) {
                    send(exchange, 401, "application/json", JSONObject().put("error", JSONObject().put("message", "missing api key")).toString())
                    return@use
                }
                val request = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                lastChatRequest = request
                unansweredToolMessage(request.getJSONArray("messages"))?.let {
                    send(exchange, 400, "application/json", JSONObject().put("error", JSONObject().put("message", it)).toString())
                    return@use
                }
                val answer = answer(request)
                if (request.optBoolean("stream")) stream(exchange, request, answer) else complete(exchange, request, answer)
            }
        }
        // Voice clone: the voice id is derived from the model, name and audio, so the same
        // reference gives the same voice and any change gives another.
        server.createContext("/audio/voices") { exchange ->
            exchange.use {
                val request = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                val audio = request.optJSONArray("audio")
                if (exchange.requestHeaders.getFirst("Authorization").orEmpty().length <= 7 || audio == null || audio.length() == 0) {
                    send(exchange, 400, "application/json", JSONObject().put("error", JSONObject().put("message", "audio and api key required")).toString())
                    return@use
                }
                val digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest((request.optString("model") + request.optString("name") + audio).toByteArray())
                val id = "voice-" + digest.take(8).joinToString("") { "%02x".format(it) }
                send(exchange, 200, "application/json", JSONObject().put("id", id).put("object", "voice").put("name", request.optString("name")).toString())
            }
        }
        server.start()
        return server
    }

    /** Either a text reply or one tool call (name, arguments JSON). */
    private class Answer(val text: String?, val toolName: String?, val arguments: String?)

    private fun answer(request: JSONObject): Answer {
        val messages = request.getJSONArray("messages")
        val last = messages.getJSONObject(messages.length() - 1)
        if (last.optString("role") == "tool") {
            return Answer("Tool result: ${last.optString("content")}", null, null)
        }
        val user = (messages.length() - 1 downTo 0).map { messages.getJSONObject(it) }
            .firstOrNull { it.optString("role") == "user" }
        val userText = user?.let { contentText(it) }.orEmpty()
        val images = user?.optJSONArray("content")?.let { parts -> (0 until parts.length()).count { parts.getJSONObject(it).optString("type") == "image_url" } } ?: 0
        val tools = request.optJSONArray("tools") ?: JSONArray()
        val functions = (0 until tools.length()).map { tools.getJSONObject(it).getJSONObject("function") }
        val required = request.opt("tool_choice") == "required"
        val tool = functions.firstOrNull { userText.contains(it.getString("name")) }
            ?: functions.firstOrNull().takeIf { required }
        if (tool != null) {
            val properties = tool.optJSONObject("parameters")?.optJSONObject("properties") ?: JSONObject()
            val key = properties.keys().asSequence()
                .firstOrNull { properties.optJSONObject(it)?.optString("type") == "string" }
            val arguments = JSONObject().apply { if (key != null) put(key, userText) }
            return Answer(null, tool.getString("name"), arguments.toString())
        }
        return Answer("You said: $userText (${messages.length()} messages, model ${request.optString("model")}${if (images > 0) ", $images image(s)" else ""})", null, null)
    }

    /** Why the first tool message that answers no tool call of the assistant message before it is refused, or null. */
    private fun unansweredToolMessage(messages: JSONArray): String? {
        var callIds = emptySet<String>()
        for (i in 0 until messages.length()) {
            val message = messages.getJSONObject(i)
            when (message.optString("role")) {
                "assistant" -> callIds = message.optJSONArray("tool_calls")
                    ?.let { calls -> (0 until calls.length()).mapNotNull { calls.getJSONObject(it).optString("id").ifEmpty { null } }.toSet() }.orEmpty()
                "tool" -> if (message.optString("tool_call_id") !in callIds) {
                    return "messages[$i]: a message with role 'tool' must answer a tool call of the assistant message before it " +
                        "(tool_call_id '${message.optString("tool_call_id")}' is not one of ${callIds.sorted()})"
                }
                else -> callIds = emptySet()
            }
        }
        return null
    }

    private fun contentText(message: JSONObject): String {
        val parts = message.optJSONArray("content") ?: return message.optString("content")
        return (0 until parts.length()).map { parts.getJSONObject(it) }
            .filter { it.optString("type") == "text" }.joinToString(" ") { it.optString("text") }
    }

    private fun toolCall(answer: Answer, arguments: String) = JSONObject()
        .put("index", 0).put("id", "call_${answer.toolName}").put("type", "function")
        .put("function", JSONObject().put("name", answer.toolName).put("arguments", arguments))

    private fun complete(exchange: HttpExchange, request: JSONObject, answer: Answer) {
        val message = JSONObject().put("role", "assistant").put("content", answer.text ?: JSONObject.NULL)
        if (answer.toolName != null) message.put("tool_calls", JSONArray().put(toolCall(answer, answer.arguments!!)))
        val body = JSONObject()
            .put("id", "chatcmpl-stub").put("object", "chat.completion").put("model", request.optString("model"))
            .put("choices", JSONArray().put(JSONObject().put("index", 0).put("message", message)
                .put("finish_reason", if (answer.toolName != null) "tool_calls" else "stop")))
        send(exchange, 200, "application/json", body.toString())
    }

    private fun stream(exchange: HttpExchange, request: JSONObject, answer: Answer) {
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.sendResponseHeaders(200, 0)
        val out = exchange.responseBody
        fun event(delta: JSONObject, finish: String? = null) {
            val chunk = JSONObject().put("id", "chatcmpl-stub").put("object", "chat.completion.chunk")
                .put("model", request.optString("model"))
                .put("choices", JSONArray().put(JSONObject().put("index", 0).put("delta", delta).put("finish_reason", finish ?: JSONObject.NULL)))
            out.write("data: $chunk\n\n".toByteArray(Charsets.UTF_8))
            out.flush()
        }
        if (answer.toolName != null) {
            // The call arrives in two fragments: name with the first half of the arguments, then the rest.
            val arguments = answer.arguments!!
            val half = arguments.length / 2
            event(JSONObject().put("tool_calls", JSONArray().put(toolCall(answer, arguments.substring(0, half)))))
            event(JSONObject().put("tool_calls", JSONArray().put(JSONObject().put("index", 0)
                .put("function", JSONObject().put("arguments", arguments.substring(half))))))
            event(JSONObject(), "tool_calls")
        } else {
            answer.text!!.split(' ').forEachIndexed { index, word ->
                event(JSONObject().put("content", if (index == 0) word else " $word"))
            }
            event(JSONObject(), "stop")
        }
        out.write("data: [DONE]\n\n".toByteArray(Charsets.UTF_8))
        out.close()
    }

    internal fun send(exchange: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 0)
        println("OpenAI-compatible stub: http://127.0.0.1:${server.address.port}")
    }
}
