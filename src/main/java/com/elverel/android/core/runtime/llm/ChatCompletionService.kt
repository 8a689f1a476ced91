/*
 * Talks to an OpenAI-compatible chat completions endpoint with tools, either reading one JSON
 * reply or parsing a server-sent event stream line by line. Both send paths first run
 * captionImages, which may itself call sendConfiguredChatWithTools against the vision provider.
 * They then build the body with requestBody and messageJson and send it through open; post wraps
 * open for whole-body reads and always disconnects. Speech calls go to the optional media service
 * and throw without one. The probe reports streaming support as SUPPORTED, UNSUPPORTED or, on any
 * failure, UNKNOWN.
 */
package com.elverel.android.core.runtime.llm

import android.content.Context

import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage

import java.io.BufferedReader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Client of an OpenAI-compatible chat completions endpoint (POST <baseUrl>/chat/completions, Bearer
 * API key), whole or streamed as server-sent events. When the config asks for caption text, images
 * are first described by its vision provider and reach the chat provider as text.
 */
class ChatCompletionService(
    context: Context? = null,
    private val mediaService: LlmMediaService? = null,
) : LlmProviderProbePort {
    /**
     * parameters goes into the request as the function's parameters object.
     */
    data class ChatToolDefinition(val name: String, val description: String, val parameters: JSONObject)

    /**
     * id is null when the reply carries none. arguments is the raw text the model wrote and is not
     * parsed here.
     */
    data class ChatToolCall(val id: String?, val name: String, val arguments: String)

    data class ChatCompletionResult(val text: String, val toolCalls: List<ChatToolCall> = emptyList())

    suspend fun sendConfiguredChatWithTools(
        provider: ProviderProfile,
        messages: List<ConversationMessage>,
        systemPrompt: String,
        config: ConfigProfile?,
        availableProviders: List<ProviderProfile>,
        tools: List<ChatToolDefinition>,
    ): ChatCompletionResult {
        val prepared = captionImages(messages, config, availableProviders)
        /**
         * A non-2xx status throws IOException from open. Only the first choice of the reply is
         * read.
         */
        val response = post(provider, requestBody(provider, prepared, systemPrompt, tools, stream = false)) { it.readText() }
        /**
         * getJSONArray and getJSONObject throw JSONException when choices or message is missing,
         * or when choices is an empty array.
         */
        val message = JSONObject(response).getJSONArray("choices").getJSONObject(0).getJSONObject("message")
        val calls = message.optJSONArray("tool_calls") ?: JSONArray()
        /**
         * isNull is true for both JSON null and a missing key, so a tool-only reply yields empty
         * text.
         */
        return ChatCompletionResult(
            text = if (message.isNull("content")) "" else message.optString("content"),
            toolCalls = (0 until calls.length()).map { calls.getJSONObject(it) }.map { call ->
                val function = call.getJSONObject("function")
                // An empty id becomes null. A missing function name throws JSONException.
                ChatToolCall(call.optString("id").ifEmpty { null }, function.getString("name"), function.optString("arguments"))
            },
        )
    }

    /**
     * Reads the event stream as it arrives: each text delta goes to onChunk, each tool-call fragment to
     * onToolCallDelta (index, name when the fragment carries one, arguments text). The result holds
     * the whole text and the calls joined from their fragments, in index order.
     */
    suspend fun sendConfiguredChatStreamWithTools(
        provider: ProviderProfile,
        messages: List<ConversationMessage>,
        systemPrompt: String,
        config: ConfigProfile?,
        availableProviders: List<ProviderProfile>,
        tools: List<ChatToolDefinition>,
        onChunk: suspend (String) -> Unit,
        onToolCallDelta: suspend (Int, String?, String) -> Unit,
    ): ChatCompletionResult {
        val prepared = captionImages(messages, config, availableProviders)
        val connection = open(provider, requestBody(provider, prepared, systemPrompt, tools, stream = true))
        val reader = connection.inputStream.bufferedReader(Charsets.UTF_8)
        val text = StringBuilder()
        // The map is keyed by tool-call index, so the result lists calls in index order whatever
        // order the fragments arrive in. Each entry holds the id, the name and the arguments text
        // built up so far.
        val calls = sortedMapOf<Int, Triple<String?, String, StringBuilder>>()
        // Each line is read on the IO dispatcher; the callbacks run in the caller's context.
        try {
            while (true) {
                // readLine returns null at end of stream, which ends the loop just as [DONE] does.
                val line = withContext(Dispatchers.IO) { reader.readLine() } ?: break
                // Only lines starting with data: are used, so blank separators and other event
                // lines are skipped. The line "data: {...}" yields "{...}".
                val data = line.removePrefix("data:").trim().takeIf { line.startsWith("data:") } ?: continue
                // [DONE] ends reading even if the server keeps the connection open.
                if (data == "[DONE]") break
                // A data line that isn't JSON throws JSONException out of the loop, after the
                // finally closes the connection.
                val choices = JSONObject(data).optJSONArray("choices") ?: continue
                if (choices.length() == 0) continue
                val delta = choices.getJSONObject(0).optJSONObject("delta") ?: continue
                // Skips both null content and a missing content key, so only real text reaches
                // onChunk.
                if (!delta.isNull("content")) {
                    val chunk = delta.optString("content")
                    text.append(chunk)
                    onChunk(chunk)
                }
                val fragments = delta.optJSONArray("tool_calls") ?: continue
                for (i in 0 until fragments.length()) {
                    val fragment = fragments.getJSONObject(i)
                    // A fragment without an index falls back to its position in this event's
                    // array.
                    val index = fragment.optInt("index", i)
                    val function = fragment.optJSONObject("function") ?: JSONObject()
                    val name = function.optString("name").ifEmpty { null }
                    val arguments = function.optString("arguments")
                    val previous = calls[index]
                    // For each index, the first non-empty id and name seen are kept and arguments
                    // are appended in arrival order. For example, {index 0, id c1, name f,
                    // arguments "{\"a"} followed by {index 0, arguments "\":1}"} joins to call c1,
                    // f, "{\"a\":1}".
                    calls[index] = Triple(
                        previous?.first ?: fragment.optString("id").ifEmpty { null },
                        previous?.second?.ifEmpty { null } ?: name.orEmpty(),
                        (previous?.third ?: StringBuilder()).append(arguments),
                    )
                    // The callback gets this fragment's own name and arguments, not the joined
                    // ones. name is null when the fragment carries none.
                    onToolCallDelta(index, name, arguments)
                }
            }
        } finally {
            // NonCancellable lets the close and disconnect finish even when the caller's coroutine
            // was cancelled mid-read.
            withContext(NonCancellable + Dispatchers.IO) { reader.close(); connection.disconnect() }
        }
        return ChatCompletionResult(text.toString(), calls.values.map { (id, name, arguments) -> ChatToolCall(id, name, arguments.toString()) })
    }

    /** SUPPORTED when the provider answers a streamed request with an event stream. */
    override suspend fun probeNativeStreamingSupport(provider: ProviderProfile): LlmFeatureSupportState = runCatching {
        val probe = listOf(ConversationMessage(id = "probe", role = "user", content = "ping"))
        // readLines waits for the whole response, so the probe runs until the stream ends.
        val events = post(provider, requestBody(provider, probe, "", emptyList(), stream = true)) { it.readLines() }
        // A plain JSON reply has no data: line and gives UNSUPPORTED. HTTP errors, timeouts and
        // parse failures are caught by runCatching and give UNKNOWN.
        if (events.any { it.startsWith("data:") }) LlmFeatureSupportState.SUPPORTED else LlmFeatureSupportState.UNSUPPORTED
    }.getOrDefault(LlmFeatureSupportState.UNKNOWN)

    override suspend fun transcribeAudio(provider: ProviderProfile, attachment: ConversationAttachment): String =
        speech().transcribeAudio(provider, attachment)

    override suspend fun synthesizeSpeech(provider: ProviderProfile, text: String, voiceId: String, readBracketedContent: Boolean): ConversationAttachment =
        speech().synthesizeSpeech(provider, text, voiceId, readBracketedContent)

    private fun speech(): LlmMediaService = mediaService ?: throw UnsupportedOperationException("No speech service")

    private suspend fun captionImages(
        messages: List<ConversationMessage>,
        config: ConfigProfile?,
        availableProviders: List<ProviderProfile>,
    ): List<ConversationMessage> {
        // Captioning needs a config with imageCaptionTextEnabled set and a default vision provider
        // present in availableProviders. Otherwise the messages pass through untouched.
        if (config == null || !config.imageCaptionTextEnabled) return messages
        val vision = availableProviders.firstOrNull { it.id == config.defaultVisionProviderId } ?: return messages
        return messages.map { message ->
            val images = message.attachments.filter { it.mimeType.startsWith("image/") }
            if (images.isEmpty()) return@map message
            // Each image gets its own vision request, made one after another with no system prompt
            // and no tools. Passing a null config keeps the caption call itself from captioning
            // again.
            val captions = images.map { image ->
                val ask = ConversationMessage(id = "caption", role = "user", content = config.imageCaptionPrompt.ifBlank { CAPTION_PROMPT }, attachments = listOf(image))
                sendConfiguredChatWithTools(vision, listOf(ask), "", null, emptyList(), emptyList()).text.trim()
            }
            // Content "look" with two images captioned A and B becomes "look\n[Image: A]\n[Image:
            // B]". Blank content is dropped, so an image-only message becomes just its captions.
            // Image attachments are removed and other attachments stay.
            message.copy(
                content = (listOf(message.content) + captions.map { "[Image: $it]" }).filter { it.isNotBlank() }.joinToString("\n"),
                attachments = message.attachments - images.toSet(),
            )
        }
    }

    private fun requestBody(
        provider: ProviderProfile,
        messages: List<ConversationMessage>,
        systemPrompt: String,
        tools: List<ChatToolDefinition>,
        stream: Boolean,
    ): JSONObject {
        val array = JSONArray()
        // A blank system prompt adds no system message.
        if (systemPrompt.isNotBlank()) array.put(JSONObject().put("role", "system").put("content", systemPrompt))
        messages.forEach { array.put(messageJson(it)) }
        val body = JSONObject().put("model", provider.model).put("messages", array).put("stream", stream)
        // The tools key is left out entirely when there are no tools.
        if (tools.isNotEmpty()) {
            body.put("tools", JSONArray(tools.map { tool ->
                JSONObject().put("type", "function").put(
                    "function",
                    JSONObject().put("name", tool.name).put("description", tool.description).put("parameters", tool.parameters),
                )
            }))
        }
        return body
    }

    /**
     * Images become image_url content parts next to the text; other attachments are not sent. An
     * assistant message's tool calls go as tool_calls, a tool message's call id as tool_call_id.
     */
    private fun messageJson(message: ConversationMessage): JSONObject {
        val images = message.attachments.filter { it.mimeType.startsWith("image/") }
        // Without images, content is a plain string. With images, it becomes a parts array that
        // starts with the text.
        if (images.isEmpty()) return JSONObject().put("role", message.role).put("content", message.content).putToolCalls(message)
        val parts = JSONArray().put(JSONObject().put("type", "text").put("text", message.content))
        images.forEach { image ->
            val url = image.remoteUrl.ifEmpty { "data:${image.mimeType};base64,${image.base64Data}" }
            parts.put(JSONObject().put("type", "image_url").put("image_url", JSONObject().put("url", url)))
        }
        return JSONObject().put("role", message.role).put("content", parts).putToolCalls(message)
    }

    private fun JSONObject.putToolCalls(message: ConversationMessage): JSONObject {
        // tool_call_id is added only when the message has one.
        message.toolCallId?.let { put("tool_call_id", it) }
        if (message.toolCalls.isNotEmpty()) {
            put("tool_calls", JSONArray(message.toolCalls.map { call ->
                JSONObject().put("id", call.id).put("type", "function")
                    .put("function", JSONObject().put("name", call.name).put("arguments", call.arguments))
            }))
        }
        return this
    }

    /**
     * read runs on the IO dispatcher inside use, so the reader is closed and the connection
     * disconnected even when read throws.
     */
    private suspend fun <T> post(provider: ProviderProfile, body: JSONObject, read: (BufferedReader) -> T): T {
        val connection = open(provider, body)
        return withContext(Dispatchers.IO) {
            try {
                connection.inputStream.bufferedReader(Charsets.UTF_8).use(read)
            } finally {
                connection.disconnect()
            }
        }
    }

    /** Sends the request; a status outside 2xx throws with the provider's error body. */
    private suspend fun open(provider: ProviderProfile, body: JSONObject): HttpURLConnection = withContext(Dispatchers.IO) {
        val connection = URL("${provider.baseUrl.trimEnd('/')}/chat/completions").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // 120 000 ms each for connecting and for any single read. A stream that pauses longer than
        // that throws.
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Authorization", "Bearer ${provider.apiKey}")
        connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
        // Reading responseCode completes the request and waits for the status line.
        val status = connection.responseCode
        if (status !in 200..299) {
            // errorStream may be null, which gives empty error text.
            val error = connection.errorStream?.bufferedReader()?.use { it.readText() }.orEmpty()
            connection.disconnect()
            throw IOException("Chat completion failed: HTTP $status from ${provider.name}: $error")
        }
        // On success the connection is returned still open. The caller must read it and disconnect
        // it, as post and the streaming loop do.
        connection
    }

    private companion object {
        const val TIMEOUT_MILLIS = 120_000
        const val CAPTION_PROMPT = "Describe this image in one or two sentences."
    }
}
