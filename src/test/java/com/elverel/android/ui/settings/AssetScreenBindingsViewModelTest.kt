/*
 * Exercises AssetScreenBindingsViewModel and the top-level functions that act through it with
 * Compose state holders. Everything is wired over an in-memory Room database with real
 * repositories and services instead of the running app. wavFile writes silent WAV clips into the
 * cache dir. The first test imports a clip as a new reference, adds a second, clones a voice at a
 * local OpenAI-compatible server, renames and deletes the binding, and deletes a clip, reading
 * voiceAssets after each step. The second test shows that cloning an asset with no clips reports
 * an error through the dialog and message states.
 */
package com.elverel.android.ui.settings

import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.common.profile.ProviderReferenceChecker
import com.elverel.android.core.runtime.audio.DefaultSherpaOnnxAssetService
import com.elverel.android.core.runtime.llm.ChatCompletionService
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryPortAdapter
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryStore
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.runtime.DefaultProviderRuntime
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import com.elverel.android.feature.voiceasset.data.TtsVoiceAssetRepository
import com.elverel.android.feature.voiceasset.data.VoiceCloneService

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import stubs.OpenAiCompatibleStub

/** [seconds] of 16 kHz mono 16-bit silence as a WAV file Uri in the cache dir. */
internal fun wavFile(context: Context, name: String, seconds: Int): Uri {
    // Bytes of sample data: 16 000 samples a second at 2 bytes each is 32 000 bytes a second, so
    // seconds = 2 gives 64 000 bytes.
    val data = 32_000 * seconds
    // A 44-byte RIFF/WAVE header precedes the data. The buffer is little-endian as the format
    // requires, and the sample bytes stay zero from allocate, which is silence.
    val bytes = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
        // The RIFF size counts everything after its own 8 bytes, which is the 36 remaining header
        // bytes plus the data. The fmt chunk body is 16 bytes long.
        put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
        // Writes PCM format 1, 1 channel, 16 000 Hz, byte rate 32 000, block align 2 and 16 bits
        // per sample. The data chunk tag and its length follow.
        putShort(1).putShort(1).putInt(16_000).putInt(32_000).putShort(2).putShort(16).put("data".toByteArray()).putInt(data)
    }.array()
    // A repeated name overwrites the earlier file. A file Uri is returned so callers can pass it
    // where a picked document is expected.
    return Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })
}

@RunWith(RobolectricTestRunner::class)
class AssetScreenBindingsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The database is in memory, so each test instance starts empty and close discards it.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    private val log = RuntimeLogger.noop()

    @After
    fun close() = db.close()

    @Test
    fun referenceIsImportedExtendedClonedBoundRenamedAndDeleted() = runBlocking {
        val server = OpenAiCompatibleStub.start()
        try {
            // The reference checker always answers not in use, so no provider counts as referenced
            // in these tests.
            val providers = FeatureProviderRepositoryPortAdapter(
                FeatureProviderRepositoryStore(db.providerAggregateDao(), object : ProviderReferenceChecker { override fun isInUse(providerId: String) = false }, log),
            )
            val library = TtsVoiceAssetRepository(app, db.ttsVoiceAssetAggregateDao(), log)
            val runtime = DefaultProviderRuntime(ChatCompletionService(), providers, library, DefaultSherpaOnnxAssetService(log))
            val model = AssetScreenBindingsViewModel(runtime, VoiceCloneService(log))
            // p1 and stub-tts are the values the binding created by cloning must carry later.
            val profile = ProviderProfile("p1", "Stub", "http://127.0.0.1:${server.address.port}", "stub-tts", "sk-test")

            // a.wav (1 s) is imported as Alice to create the asset. b.wav (2 s) is then added to
            // that asset by its id, and selected is expected to end up holding that id.
            val imported = importReferenceAudioRequest(model, app, wavFile(app, "a.wav", 1), mutableStateOf("Alice"))
            val selected = mutableStateOf("")
            importReferenceAudio(mutableStateOf(false), model, app, wavFile(app, "b.wav", 2), imported.asset.id, selected)
            // single() also proves the second import added a clip rather than a second asset.
            val asset = model.voiceAssets.value.single()
            assertEquals(listOf("Alice", imported.asset.id), listOf(asset.name, selected.value))
            // Durations follow from the data length at 32 000 bytes a second: 1000 ms for a.wav
            // and 2000 ms for b.wav, in import order.
            assertEquals(listOf(1000L, 2000L), asset.clips.map { it.durationMs })

            val name = mutableStateOf("")
            val message = mutableStateOf("")
            cloneVoiceAndReport(mutableStateOf(false), model, profile, asset, name, app, message, mutableStateOf(false))
            // The name state was left empty, and the binding's display name is still expected to
            // be the asset's name, Alice.
            val binding = model.voiceAssets.value.single().bindings.single()
            assertEquals(listOf("Alice", "stub-tts", "p1"), listOf(binding.displayName, binding.model, binding.providerId))
            assertTrue(binding.voiceId.startsWith("voice-"))

            // Both actions are objects invoked with (). Rename receives the new name and a state
            // holding the id of the binding being edited.
            RenameVoiceBindingAction(model, asset, binding, mutableStateOf("Alice soft"), mutableStateOf(binding.id))()
            assertEquals("Alice soft", model.voiceAssets.value.single().bindings.single().displayName)
            DeleteVoiceBindingAction(model, asset, binding)()
            assertTrue(model.voiceAssets.value.single().bindings.isEmpty())

            // asset is the snapshot taken before deletion, so its clip paths still name both
            // files. Only the 2000 ms clip's file should remain on disk.
            model.deleteReferenceClip(asset.id, asset.clips.first().id)
            assertEquals(listOf(2000L), model.voiceAssets.value.single().clips.map { it.durationMs })
            assertTrue(File(asset.clips.last().localPath).isFile && !File(asset.clips.first().localPath).exists())
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun cloningAnAssetWithoutAudioFailsWithoutABinding() = runBlocking {
        // No server is started. The profile points at port 1, and the clip-less asset is expected
        // to be refused with a no reference audio message.
        val model = AssetScreenBindingsViewModel(
            DefaultProviderRuntime(ChatCompletionService(), FeatureProviderRepositoryPortAdapter(
                FeatureProviderRepositoryStore(db.providerAggregateDao(), object : ProviderReferenceChecker { override fun isInUse(providerId: String) = false }, log),
            ), TtsVoiceAssetRepository(app, db.ttsVoiceAssetAggregateDao(), log), DefaultSherpaOnnxAssetService(log)),
            VoiceCloneService(log),
        )
        val message = mutableStateOf("")
        val dialog = mutableStateOf(false)
        cloneVoiceAndReport(
            mutableStateOf(false), model, ProviderProfile("p1", "Stub", "http://127.0.0.1:1", "m", "k"),
            TtsVoiceReferenceAsset("x", "Empty"), mutableStateOf(""), app, message, dialog,
        )
        // The dialog flag and the message must both be set.
        assertTrue(dialog.value && message.value.contains("no reference audio"))
    }
}
