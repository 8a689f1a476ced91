package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

/**
 * Reads and writes voice assets with their clips and bindings. The library is small, so it is read
 * as three lists and written as a whole through replaceAll.
 */
@Dao
abstract class TtsVoiceAssetAggregateDao {
    @Transaction
    open suspend fun replaceAll(
        assets: List<TtsVoiceAssetEntity>,
        clips: List<TtsVoiceClipEntity>,
        bindings: List<TtsVoiceProviderBindingEntity>,
    ) {
        clearAssets()
        insertAssets(assets)
        insertClips(clips)
        insertBindings(bindings)
    }

    @Query("SELECT * FROM tts_voice_assets ORDER BY createdAt ASC")
    abstract suspend fun listAssets(): List<TtsVoiceAssetEntity>

    @Query("SELECT * FROM tts_voice_clips ORDER BY sortIndex ASC")
    abstract suspend fun listClips(): List<TtsVoiceClipEntity>

    @Query("SELECT * FROM tts_voice_provider_bindings ORDER BY sortIndex ASC")
    abstract suspend fun listBindings(): List<TtsVoiceProviderBindingEntity>

    /** Clips and bindings go with their assets (ON DELETE CASCADE). */
    @Query("DELETE FROM tts_voice_assets")
    protected abstract suspend fun clearAssets()

    @Insert
    protected abstract suspend fun insertAssets(entities: List<TtsVoiceAssetEntity>)

    @Insert
    protected abstract suspend fun insertClips(entities: List<TtsVoiceClipEntity>)

    @Insert
    protected abstract suspend fun insertBindings(entities: List<TtsVoiceProviderBindingEntity>)
}
