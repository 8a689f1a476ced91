/*
 * Answers the provider screen by talking to each provider directly. The model list and the STT and
 * TTS probes share one bearer-authenticated exchange helper that runs on the IO dispatcher with
 * TIMEOUT_MILLIS. The multimodal and streaming probes go through the chat completion service. The
 * probes treat errors differently: fetchModels throws on any non-2xx status, the multimodal probe
 * maps only 4xx chat failures to UNSUPPORTED, and the STT and TTS probes map any non-2xx status to
 * UNSUPPORTED. Providers and voice assets are exposed as the underlying flows themselves.
 */
package com.elverel.android.feature.provider.runtime

import android.content.Context
import android.net.Uri

import com.elverel.android.core.runtime.audio.SherpaOnnxAssetService
import com.elverel.android.core.runtime.audio.SherpaOnnxModelKind
import com.elverel.android.core.runtime.llm.ChatCompletionService
import com.elverel.android.core.runtime.llm.LlmFeatureSupportState
import com.elverel.android.core.runtime.llm.SttProbeResult
import com.elverel.android.core.runtime.llm.transcriptionForm
import com.elverel.android.core.runtime.network.bearerExchange
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort
import com.elverel.android.feature.provider.api.runtime.ProviderRuntimeTtsAssetState
import com.elverel.android.feature.provider.api.runtime.VoiceAssetImportResult
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * The provider runtime over the OpenAI-compatible API: GET /models for the model list, a chat
 * completion carrying an image through the LLM client for multimodal support, the client's own
 * stream probe, POST /audio/transcriptions with a short silent WAV for STT and POST /audio/speech
 * for TTS. An HTTP error status means UNSUPPORTED; no answer at all throws. The voice-asset members
 * forward to the reference-voice library.
 */
class DefaultProviderRuntime @Inject constructor(
    private val chatCompletionService: ChatCompletionService,
    providerRepository: ProviderRepositoryPort,
    private val ttsVoiceAssetPort: TtsVoiceAssetPort,
    private val sherpaOnnxAssetService: SherpaOnnxAssetService,
) : ProviderRuntimePort {
    /**
     * This is the repository's own flow, so the screen sees saves without a reload.
     */
    override val providers = providerRepository.providers
    override val voiceAssets = ttsVoiceAssetPort.assets

    /**
     * The cloned-voice count is the total number of bindings across all assets. For example, two
     * assets with 3 and 1 bindings give 2 reference assets and 4 cloned voices.
     */
    override fun ttsAssetState(context: Context) = ProviderRuntimeTtsAssetState(
        sherpaOnnxAssetService.isModelReady(context, SherpaOnnxModelKind.TTS),
        voiceAssets.value.size,
        voiceAssets.value.sumOf { it.bindings.size },
    )

    override fun importReferenceAudio(context: Context, sourceUri: Uri, name: String, assetId: String?): VoiceAssetImportResult {
        val asset = ttsVoiceAssetPort.importReferenceAudio(context, sourceUri, name, assetId)
        // Treats the last clip as the one just imported, and takes a duration of exactly 0 to mean
        // the audio could not be measured. last() throws NoSuchElementException when the asset has
        // no clips.
        val unread = asset.clips.last().durationMs == 0L
        return VoiceAssetImportResult(asset, if (unread) "The audio is not WAV; its length is unknown" else null)
    }

    override fun saveVoiceBinding(assetId: String, providerId: String, providerType: ProviderType, model: String, voiceId: String, displayName: String) =
        ttsVoiceAssetPort.saveVoiceBinding(assetId, providerId, providerType, model, voiceId, displayName)

    override fun renameVoiceBinding(assetId: String, bindingId: String, displayName: String) = ttsVoiceAssetPort.renameVoiceBinding(assetId, bindingId, displayName)

    override fun clearReferenceAudio(assetId: String) = ttsVoiceAssetPort.clearReferenceAudio(assetId)

    override fun deleteReferenceClip(assetId: String, clipId: String) = ttsVoiceAssetPort.deleteReferenceClip(assetId, clipId)

    override fun deleteVoiceBinding(assetId: String, bindingId: String) = ttsVoiceAssetPort.deleteVoiceBinding(assetId, bindingId)

    override suspend fun fetchModels(provider: ProviderProfile): List<String> {
        // Passes no content type and no body to the exchange helper.
        val (status, body) = exchange(provider, "models", null, null)
        // Any non-2xx status throws, and the message includes the raw response body decoded as
        // text.
        if (status !in 200..299) throw IOException("Model list failed: HTTP $status from ${provider.name}: ${String(body)}")
        // Expects an OpenAI-style body with a data array of objects that each carry an id; a
        // missing data array or id throws JSONException.
        val data = JSONObject(String(body, Charsets.UTF_8)).getJSONArray("data")
        // Ids are returned sorted alphabetically, not in server order.
        return (0 until data.length()).map { data.getJSONObject(it).getString("id") }.sorted()
    }

    override suspend fun probeMultimodalSupport(provider: ProviderProfile): LlmFeatureSupportState = try {
        val image = ConversationAttachment(id = "probe", type = "image", mimeType = "image/png", base64Data = PROBE_PNG)
        val ask = ConversationMessage(id = "probe", role = "user", content = "What colour is this image?", attachments = listOf(image))
        // The reply is discarded; only whether the call throws decides the result.
        chatCompletionService.sendConfiguredChatWithTools(provider, listOf(ask), "", null, emptyList(), emptyList())
        LlmFeatureSupportState.SUPPORTED
    } catch (error: IOException) {
        // Only an IOException whose message begins with the chat service's 4xx text counts as
        // UNSUPPORTED. A 5xx failure, a null message or any other IOException is rethrown, so this
        // check depends on the exact message wording of ChatCompletionService.
        if (error.message?.startsWith("Chat completion failed: HTTP 4") == true) LlmFeatureSupportState.UNSUPPORTED else throw error
    }

    override suspend fun probeNativeStreamingSupport(provider: ProviderProfile): LlmFeatureSupportState =
        chatCompletionService.probeNativeStreamingSupport(provider)

    override suspend fun probeSttSupport(provider: ProviderProfile): SttProbeResult {
        // transcriptionForm returns the multipart content type together with the encoded form,
        // built from the provider's model and the silent clip.
        val (contentType, form) = transcriptionForm(provider.model, "probe.wav", "audio/wav", silentWav())
        val (status, body) = exchange(provider, "audio/transcriptions", contentType, form)
        // Any non-2xx answer becomes UNSUPPORTED with an empty transcript rather than an error.
        if (status !in 200..299) return SttProbeResult(LlmFeatureSupportState.UNSUPPORTED, "")
        val text = String(body, Charsets.UTF_8)
        // The transcript is the JSON text field when the body parses as a JSON object, and the raw
        // body otherwise. optString yields an empty string when text is absent.
        return SttProbeResult(LlmFeatureSupportState.SUPPORTED, runCatching { JSONObject(text).optString("text") }.getOrDefault(text))
    }

    override suspend fun probeTtsSupport(provider: ProviderProfile): LlmFeatureSupportState {
        // The voice is the provider's first configured option, or alloy when it has none; the
        // input is a fixed short phrase.
        val request = JSONObject().put("model", provider.model).put("input", "你好")
            .put("voice", provider.ttsVoiceOptions.firstOrNull() ?: "alloy")
        val (status, body) = exchange(provider, "audio/speech", "application/json", request.toString().toByteArray())
        // A 2xx answer with an empty body also counts as UNSUPPORTED, since no audio came back.
        return if (status in 200..299 && body.isNotEmpty()) LlmFeatureSupportState.SUPPORTED else LlmFeatureSupportState.UNSUPPORTED
    }

    /**
     * Every HTTP probe and the model list go through here with the same timeout; the call is moved
     * onto the IO dispatcher.
     */
    private suspend fun exchange(provider: ProviderProfile, path: String, contentType: String?, body: ByteArray?): Pair<Int, ByteArray> =
        withContext(Dispatchers.IO) { bearerExchange(provider.baseUrl, provider.apiKey, path, contentType, body, TIMEOUT_MILLIS) }

    /** Half a second of 16 kHz mono 16-bit silence. */
    private fun silentWav(): ByteArray {
        // 8,000 samples at 16 kHz is 0.5 s, and each 16-bit sample takes 2 bytes, so the data
        // chunk is 16,000 bytes.
        val samples = 8_000
        // 44 is the size of a canonical WAV header. The sample bytes are never written and stay
        // zero, which is silence in 16-bit PCM. RIFF fields are little-endian, hence the byte
        // order.
        return ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size is the file length minus 8: 36 + 16,000 = 16,036. The fmt chunk is 16
            // bytes for plain PCM.
            put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16)
            // In order: format 1 (PCM), 1 channel, 16,000 Hz, byte rate 16,000 × 2 = 32,000, block
            // align 2, and 16 bits per sample.
            putShort(1).putShort(1).putInt(16_000).putInt(32_000).putShort(2).putShort(16)
            // The data chunk length equals the sample bytes, 16,000.
            put("data".toByteArray()).putInt(samples * 2)
        }.array()
    }

    private companion object {
        const val TIMEOUT_MILLIS = 30_000

        // A 1x1 red PNG.
        const val PROBE_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    }
}
