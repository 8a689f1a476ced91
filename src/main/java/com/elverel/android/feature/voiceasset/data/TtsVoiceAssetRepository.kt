/*
 * Keeps the whole voice library in memory as one list, loaded synchronously from the DAO when the
 * singleton is built. Single edits go through change: the transform runs on the flow, then a write
 * of the full list is queued on an IO scope under writeLock. replaceAll works differently: it
 * writes the audio files first, then sets and persists the list inside the lock, and suspends
 * until the save is done. Each clip's audio is a <clipId>.wav file, and persist rebuilds the
 * asset, clip and binding rows, using list position as the order index.
 */
package com.elverel.android.feature.voiceasset.data

import android.content.Context
import android.net.Uri

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.data.db.TtsVoiceAssetAggregateDao
import com.elverel.android.data.db.TtsVoiceAssetEntity
import com.elverel.android.data.db.TtsVoiceClipEntity
import com.elverel.android.data.db.TtsVoiceProviderBindingEntity
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort
import com.elverel.android.feature.voiceasset.api.model.ClonedVoiceBinding
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceClip

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The reference-voice library over tts_voice_* with the clips' audio under files/voice_assets/<assetId>/.
 * Every change updates [assets] at once, then writes the whole library in order on a background
 * scope.
 */
@Singleton
class TtsVoiceAssetRepository @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val assetDao: TtsVoiceAssetAggregateDao,
    private val runtimeLogger: RuntimeLogger,
) : TtsVoiceAssetPort {
    /**
     * SupervisorJob keeps the scope alive even if one launched write fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes all DAO writes, both the ones queued by change and the one in replaceAll.
     */
    private val writeLock = Mutex()
    private val state = MutableStateFlow<List<TtsVoiceReferenceAsset>>(emptyList())
    override val assets: StateFlow<List<TtsVoiceReferenceAsset>> = state

    init {
        // runBlocking holds whichever thread first constructs the singleton until all three tables
        // have been read.
        runBlocking { state.value = load() }
    }

    override fun importReferenceAudio(context: Context, sourceUri: Uri, name: String, assetId: String?): TtsVoiceReferenceAsset {
        // An assetId that is not in the library is an error and does not create an asset; a null
        // assetId always creates a new one.
        val existing = assetId?.let { id -> state.value.firstOrNull { it.id == id } ?: throw IOException("Voice asset not found: $id") }
        val now = System.currentTimeMillis()
        val targetId = existing?.id ?: UUID.randomUUID().toString()
        val clipId = UUID.randomUUID().toString()
        // Each file is named by a fresh clip id, so one clip never overwrites another, even within
        // the same asset.
        val file = File(assetDir(targetId), "$clipId.wav")
        file.parentFile?.mkdirs()
        // Reads the whole source into memory; a null stream from the resolver becomes an
        // IOException.
        val bytes = context.contentResolver.openInputStream(sourceUri)?.use { it.readBytes() }
            ?: throw IOException("Cannot read $sourceUri")
        if (bytes.isEmpty()) throw IOException("The audio file is empty")
        // The bytes are written before parsing. wavInfo only reads the header, so any audio is
        // stored, and non-WAV input gets a rate and duration of zero.
        file.writeBytes(bytes)
        val (sampleRate, durationMs) = wavInfo(bytes)
        val clip = TtsVoiceReferenceClip(clipId, file.absolutePath, durationMs, sampleRate, now)
        // For an existing asset, name is ignored and the clip is appended. A new asset takes the
        // given name, or else the URI's last path segment, or else "Voice".
        val asset = existing?.copy(clips = existing.clips + clip, updatedAt = now)
            ?: TtsVoiceReferenceAsset(targetId, name.ifBlank { sourceUri.lastPathSegment ?: "Voice" }, listOf(clip), emptyList(), now, now)
        runtimeLogger.append("Voice asset ${asset.name}: clip $clipId imported (${durationMs} ms)")
        // The branch depends on existing, not on the list: a new asset is appended, and an
        // existing one is replaced in place by id.
        change { list -> if (existing == null) list + asset else list.map { if (it.id == asset.id) asset else it } }
        return asset
    }

    override fun saveVoiceBinding(assetId: String, providerId: String, providerType: ProviderType, model: String, voiceId: String, displayName: String) {
        val binding = ClonedVoiceBinding(UUID.randomUUID().toString(), providerId, providerType, model, voiceId, displayName, System.currentTimeMillis())
        editAsset(assetId) { asset ->
            val kept = asset.bindings.filterNot { it.providerId == providerId && it.model == model && it.voiceId == voiceId }
            asset.copy(bindings = kept + binding)
        }
    }

    /**
     * An unknown bindingId leaves the bindings unchanged, but editAsset still updates updatedAt
     * and queues a write.
     */
    override fun renameVoiceBinding(assetId: String, bindingId: String, displayName: String) = editAsset(assetId) { asset ->
        asset.copy(bindings = asset.bindings.map { if (it.id == bindingId) it.copy(displayName = displayName) else it })
    }

    override fun clearReferenceAudio(assetId: String) {
        // The folder is deleted synchronously, while the rows are removed by the queued write.
        assetDir(assetId).deleteRecursively()
        change { list -> list.filterNot { it.id == assetId } }
    }

    override fun deleteReferenceClip(assetId: String, clipId: String) = editAsset(assetId) { asset ->
        asset.clips.filter { it.id == clipId }.forEach { File(it.localPath).delete() }
        asset.copy(clips = asset.clips.filterNot { it.id == clipId })
    }

    override fun deleteVoiceBinding(assetId: String, bindingId: String) = editAsset(assetId) { asset ->
        asset.copy(bindings = asset.bindings.filterNot { it.id == bindingId })
    }

    override suspend fun replaceAll(assets: List<TtsVoiceReferenceAsset>, audio: Map<String, ByteArray>) {
        // Removes every asset folder first, including folders of assets the new list lacks.
        File(appContext.filesDir, DIRECTORY).deleteRecursively()
        val placed = assets.map { asset ->
            asset.copy(clips = asset.clips.map { clip ->
                val file = File(assetDir(asset.id), "${clip.id}.wav")
                file.parentFile?.mkdirs()
                // A clip with no bytes in audio gets an empty file, so it keeps a path that
                // exists.
                file.writeBytes(audio[clip.id] ?: ByteArray(0))
                // localPath is set to where the bytes were just written; the path stored in the
                // backup is not used.
                clip.copy(localPath = file.absolutePath)
            })
        }
        // State and database are set together while the lock is held. Any write from change that
        // gets the lock afterwards reads this list or a newer one.
        writeLock.withLock {
            state.value = placed
            persist(placed)
        }
    }

    /**
     * updatedAt is stamped after the edit runs. An unknown assetId matches nothing but still
     * queues a write.
     */
    private fun editAsset(assetId: String, edit: (TtsVoiceReferenceAsset) -> TtsVoiceReferenceAsset) = change { list ->
        list.map { if (it.id == assetId) edit(it).copy(updatedAt = System.currentTimeMillis()) else it }
    }

    /** Applies [transform] to the library now and writes the result behind the earlier writes. */
    private fun change(transform: (List<TtsVoiceReferenceAsset>) -> List<TtsVoiceReferenceAsset>) {
        // MutableStateFlow.update retries on contention, so transform, including any file deletes
        // inside an edit, can run more than once.
        state.update(transform)
        scope.launch {
            writeLock.withLock {
                // Read inside the lock, so the write saves the newest list, not the one from when
                // the write was queued.
                val snapshot = state.value
                // A failed write is only logged, and the in-memory list keeps the change.
                runCatching { persist(snapshot) }.onFailure { runtimeLogger.append("Voice assets not saved: ${it.message}") }
            }
        }
    }

    /**
     * Rewrites all three tables from the list. An asset row's duration is the sum of its clips'
     * durations, so clips of 3000 and 2000 ms give 5000. Its sample rate is that of its last clip,
     * or 0 when it has none.
     */
    private suspend fun persist(assets: List<TtsVoiceReferenceAsset>) = assetDao.replaceAll(
        assets.map { asset ->
            TtsVoiceAssetEntity(
                asset.id, asset.name, SOURCE_IMPORT, assetDir(asset.id).absolutePath, "",
                asset.clips.sumOf { it.durationMs }, asset.clips.lastOrNull()?.sampleRateHz ?: 0, asset.createdAt, asset.updatedAt,
            )
        },
        assets.flatMap { asset ->
            asset.clips.mapIndexed { index, clip -> TtsVoiceClipEntity(clip.id, asset.id, clip.localPath, clip.durationMs, clip.sampleRateHz, clip.createdAt, index) }
        },
        assets.flatMap { asset ->
            asset.bindings.mapIndexed { index, binding ->
                TtsVoiceProviderBindingEntity(
                    binding.id, asset.id, binding.providerId, binding.providerType.name, binding.model, binding.voiceId,
                    binding.displayName, binding.createdAt, binding.createdAt, STATUS_READY, index,
                )
            }
        },
    )

    private suspend fun load(): List<TtsVoiceReferenceAsset> {
        // Clips and bindings keep the order the DAO returns them in within each asset's group.
        val clips = assetDao.listClips().groupBy { it.assetId }
        val bindings = assetDao.listBindings().groupBy { it.assetId }
        return assetDao.listAssets().map { entity ->
            TtsVoiceReferenceAsset(
                entity.id,
                entity.name,
                clips[entity.id].orEmpty().map { TtsVoiceReferenceClip(it.id, it.localPath, it.durationMs, it.sampleRateHz, it.createdAt) },
                bindings[entity.id].orEmpty().map {
                    // A stored provider type name that matches no enum entry falls back to
                    // OPENAI_COMPATIBLE instead of failing the load.
                    val type = ProviderType.entries.firstOrNull { type -> type.name == it.providerType } ?: ProviderType.OPENAI_COMPATIBLE
                    ClonedVoiceBinding(it.id, it.providerId, type, it.model, it.voiceId, it.displayName, it.createdAt)
                },
                entity.createdAt,
                entity.updatedAt,
            )
        }
    }

    /**
     * The folder is <filesDir>/voice_assets/<assetId>; clip files and the asset row's folder path
     * both use it.
     */
    private fun assetDir(assetId: String) = File(File(appContext.filesDir, DIRECTORY), assetId)

    /** Sample rate and duration read from a RIFF/WAVE header; (0, 0) for any other audio. */
    private fun wavInfo(bytes: ByteArray): Pair<Int, Long> {
        // 44 bytes is the canonical RIFF/WAVE header size; the sample rate is at offset 24 and the
        // byte rate at offset 28.
        if (bytes.size < 44 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") return 0 to 0L
        val header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        val sampleRate = header.getInt(24)
        val byteRate = header.getInt(28)
        // Every byte after the first 44 counts as audio. For example, a 16 kHz mono 16-bit file
        // has a byte rate of 32000, so 44 + 64000 bytes gives 64000 * 1000 / 32000 = 2000 ms.
        return sampleRate to if (byteRate > 0) (bytes.size - 44) * 1000L / byteRate else 0L
    }

    private companion object {
        const val DIRECTORY = "voice_assets"
        const val SOURCE_IMPORT = "import"
        const val STATUS_READY = "ready"
    }
}
