package com.elverel.android.core.runtime.llm

import com.elverel.android.core.runtime.audio.AudioRuntimePort
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.model.chat.ConversationAttachment

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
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
    suspend fun transcribeAudio(provider: ProviderProfile, attachment: ConversationAttachment): String = withContext(Dispatchers.IO) {
        val audio = Base64.getDecoder().decode(attachment.base64Data)
        if (provider.providerType == ProviderType.ON_DEVICE) {
            val file = File.createTempFile("stt-", "-" + attachment.fileName.ifBlank { "audio.wav" })
            try {
                file.writeBytes(audio)
                audioRuntimePort.transcribeOnDevice(file)
            } finally {
                file.delete()
            }
        } else {
            postTranscription(provider, attachment, audio)
        }
    }

    private fun postTranscription(provider: ProviderProfile, attachment: ConversationAttachment, audio: ByteArray): String {
        val boundary = "stt-${System.nanoTime()}"
        val form = ByteArrayOutputStream().apply {
            write("--$boundary\r\nContent-Disposition: form-data; name=\"model\"\r\n\r\n${provider.model}\r\n".toByteArray())
            write("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"${attachment.fileName.ifBlank { "audio.wav" }}\"\r\n".toByteArray())
            write("Content-Type: ${attachment.mimeType}\r\n\r\n".toByteArray())
            write(audio)
            write("\r\n--$boundary--\r\n".toByteArray())
        }.toByteArray()
        val connection = URL("${provider.baseUrl.trimEnd('/')}/audio/transcriptions").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Authorization", "Bearer ${provider.apiKey}")
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            connection.outputStream.use { it.write(form) }
            val status = connection.responseCode
            val body = (if (status >= 400) connection.errorStream else connection.inputStream)?.use { String(it.readBytes()) }.orEmpty()
            if (status !in 200..299) throw IOException("Transcription failed: HTTP $status from ${provider.name}: $body")
            return JSONObject(body).getString("text")
        } finally {
            connection.disconnect()
        }
    }
}
