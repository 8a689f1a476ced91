/*
 * Converts an audio attachment to text and text to an audio attachment, choosing by provider type
 * between the on-device AudioRuntimePort and an HTTP call through bearerExchange. Both public
 * methods run on Dispatchers.IO because they write temp files and make blocking requests. The
 * on-device paths stage audio in a temp file that a finally block deletes. The HTTP paths send raw
 * bytes through post, which turns any status outside 200..299 into an IOException.
 * transcriptionForm builds the multipart body for the HTTP transcription call.
 */
package com.elverel.android.core.runtime.llm

import com.elverel.android.core.runtime.audio.AudioRuntimePort
import com.elverel.android.core.runtime.network.bearerExchange
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.model.chat.ConversationAttachment

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Base64
import java.util.UUID
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Speech to text of an audio attachment with the provider its type names: an OpenAI-compatible
 * provider over POST <baseUrl>/audio/transcriptions (model and file as a multipart form), an
 * on-device provider through the device's own models.
 */
class LlmMediaService @Inject constructor(
    private val audioRuntimePort: AudioRuntimePort,
) {
    /**
     * The base64 is decoded before a path is chosen, so malformed data throws
     * IllegalArgumentException for both provider kinds.
     */
    suspend fun transcribeAudio(provider: ProviderProfile, attachment: ConversationAttachment): String = withContext(Dispatchers.IO) {
        val audio = Base64.getDecoder().decode(attachment.base64Data)
        if (provider.providerType == ProviderType.ON_DEVICE) {
            // The suffix carries the attachment's file name, so its extension stays on the temp
            // file. A blank name falls back to audio.wav.
            val file = File.createTempFile("stt-", "-" + attachment.fileName.ifBlank { "audio.wav" })
            try {
                file.writeBytes(audio)
                audioRuntimePort.transcribeOnDevice(file)
            } finally {
                // Deleting in finally removes the staged audio even when transcription throws.
                file.delete()
            }
        } else {
            postTranscription(provider, attachment, audio)
        }
    }

    /**
     * The reply read out by the provider: POST <baseUrl>/audio/speech for an OpenAI-compatible one,
     * the device's own voices for an on-device one. Bracketed asides stay silent unless asked for.
     */
    suspend fun synthesizeSpeech(provider: ProviderProfile, text: String, voiceId: String, readBracketedContent: Boolean): ConversationAttachment =
        withContext(Dispatchers.IO) {
            // With asides dropped, "(sighs) Fine." becomes " Fine." and then "Fine.". trim only
            // touches the ends, so an inner aside can leave a double space.
            val spoken = if (readBracketedContent) text else text.replace(BRACKETED, "").trim()
            val audio = if (provider.providerType == ProviderType.ON_DEVICE) {
                val file = File.createTempFile("tts-", ".wav")
                try {
                    // The bytes of the file synthesizeOnDevice returns are read before finally
                    // deletes the temp file.
                    audioRuntimePort.synthesizeOnDevice(spoken, voiceId, file).readBytes()
                } finally {
                    file.delete()
                }
            } else {
                // A blank voice id falls back to "alloy". The JSON body carries the model, the
                // spoken text and the voice.
                val request = JSONObject().put("model", provider.model).put("input", spoken).put("voice", voiceId.ifBlank { "alloy" })
                post(provider, "audio/speech", "application/json", request.toString().toByteArray())
            }
            // The label follows the provider kind, not the bytes: on-device audio is called WAV
            // and any remote reply MP3.
            val wav = provider.providerType == ProviderType.ON_DEVICE
            ConversationAttachment(
                id = UUID.randomUUID().toString(),
                type = "audio",
                mimeType = if (wav) "audio/wav" else "audio/mpeg",
                fileName = if (wav) "reply.wav" else "reply.mp3",
                base64Data = Base64.getEncoder().encodeToString(audio),
            )
        }

    private fun postTranscription(provider: ProviderProfile, attachment: ConversationAttachment, audio: ByteArray): String {
        val (contentType, form) = transcriptionForm(provider.model, attachment.fileName.ifBlank { "audio.wav" }, attachment.mimeType, audio)
        val body = post(provider, "audio/transcriptions", contentType, form)
        // The reply must be JSON with a string "text" field, otherwise getString throws
        // JSONException.
        return JSONObject(String(body, Charsets.UTF_8)).getString("text")
    }

    private fun post(provider: ProviderProfile, path: String, contentType: String, payload: ByteArray): ByteArray {
        val (status, body) = bearerExchange(provider.baseUrl, provider.apiKey, path, contentType, payload)
        // The exception message carries the provider name and the response body read as text, so
        // the server's error reaches the caller.
        if (status !in 200..299) throw IOException("POST /$path failed: HTTP $status from ${provider.name}: ${String(body)}")
        return body
    }

    private companion object {
        /**
         * Each alternative matches one span in ASCII parentheses, full-width parentheses, square
         * brackets or lenticular brackets. Spans do not nest, so "(a (b) c)" leaves " c)".
         */
        val BRACKETED = Regex("""\([^)]*\)|（[^）]*）|\[[^\]]*]|【[^】]*】""")
    }
}

/** The multipart form POST /audio/transcriptions takes: the model and one audio file. Returns its content type and bytes. */
internal fun transcriptionForm(model: String, fileName: String, mimeType: String, audio: ByteArray): Pair<String, ByteArray> {
    // The boundary comes from System.nanoTime, for example stt-123456789. The returned content
    // type repeats it so the server can split the parts.
    val boundary = "stt-${System.nanoTime()}"
    val form = ByteArrayOutputStream().apply {
        write("--$boundary\r\nContent-Disposition: form-data; name=\"model\"\r\n\r\n$model\r\n".toByteArray())
        write("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"$fileName\"\r\n".toByteArray())
        write("Content-Type: $mimeType\r\n\r\n".toByteArray())
        write(audio)
        // The CRLF ends the audio part, and "--" after the boundary closes the whole form.
        write("\r\n--$boundary--\r\n".toByteArray())
    }.toByteArray()
    return "multipart/form-data; boundary=$boundary" to form
}
