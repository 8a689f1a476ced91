/*
 * Makes one blocking HTTP exchange per call through bearerExchange and turns the reply into a
 * voice id or an exception. Every clip is read fully from disk and base64-encoded into the JSON
 * body, so the request size grows with the asset's total audio.
 */
package com.elverel.android.feature.voiceasset.data

import android.util.Base64

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.network.bearerExchange
import com.elverel.android.feature.voiceasset.api.VoiceCloneRuntimePort
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import com.elverel.android.feature.voiceasset.api.model.VoiceCloneProviderProfile

import java.io.File
import java.io.IOException
import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

/**
 * Clones a voice through the provider's TTS API: POST <baseUrl>/audio/voices with the model, the
 * voice's name and every clip of the asset as base64 WAV; the answer's "id" is the voice id that
 * later speech requests name.
 */
class VoiceCloneService @Inject constructor(
    private val runtimeLogger: RuntimeLogger,
) : VoiceCloneRuntimePort {
    override fun cloneVoice(provider: VoiceCloneProviderProfile, asset: TtsVoiceReferenceAsset, displayName: String): String {
        // Clips whose file is missing are skipped silently; the call fails only when none are
        // left.
        val clips = asset.clips.map { File(it.localPath) }.filter { it.isFile }
        if (clips.isEmpty()) throw IOException("Voice asset ${asset.name} has no reference audio")
        val request = JSONObject()
            .put("model", provider.model)
            .put("name", displayName)
            .put("audio", JSONArray(clips.map { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }))
            .put("format", "wav")
        // bearerExchange returns a pair of status code and reply bytes, which the next lines
        // check.
        val (status, bytes) = bearerExchange(
            provider.baseUrl, provider.apiKey, "audio/voices", "application/json", request.toString().toByteArray(), TIMEOUT_MILLIS,
        )
        val body = String(bytes)
        // Any status outside 2xx becomes an IOException that carries the reply body.
        if (status !in 200..299) throw IOException("Voice clone failed: HTTP $status: $body")
        // JSONObject and getString throw JSONException if the reply is not JSON or has no "id".
        val voiceId = JSONObject(body).getString("id")
        runtimeLogger.append("Voice cloned from ${asset.name} at ${provider.baseUrl}: $voiceId")
        return voiceId
    }

    private companion object {
        /**
         * 60 seconds, passed to bearerExchange as its timeout.
         */
        const val TIMEOUT_MILLIS = 60_000
    }
}
