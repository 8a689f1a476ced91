package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Query
import androidx.room.Relation
import androidx.room.Transaction
import androidx.room.Upsert

/**
 * Reads and writes providers with their capabilities and voice options, read as ProviderAggregate
 * trees and written as a whole set through replaceAll.
 */
@Dao
abstract class ProviderAggregateDao {
    /**
     * Makes the stored providers equal to writeModels: providers not listed are deleted (their rows
     * cascade), the capabilities and voice options of listed ones are rewritten, and they are upserted.
     */
    @Transaction
    open suspend fun replaceAll(writeModels: List<ProviderWriteModel>) {
        val ids = writeModels.map { it.provider.id }
        if (ids.isEmpty()) {
            clearProviders()
            return
        }
        deleteMissingProviders(ids)
        deleteCapabilities(ids)
        deleteTtsVoiceOptions(ids)
        upsertProviders(writeModels.map { it.provider })
        upsertCapabilities(writeModels.flatMap { it.capabilities })
        upsertTtsVoiceOptions(writeModels.flatMap { it.ttsVoiceOptions })
    }

    @Transaction
    @Query("SELECT * FROM provider_profiles ORDER BY sortIndex ASC, updatedAt ASC")
    abstract suspend fun listProviderAggregates(): List<ProviderAggregate>

    @Upsert
    protected abstract suspend fun upsertProviders(entities: List<ProviderEntity>)

    @Upsert
    protected abstract suspend fun upsertCapabilities(entities: List<ProviderCapabilityEntity>)

    @Upsert
    protected abstract suspend fun upsertTtsVoiceOptions(entities: List<ProviderTtsVoiceOptionEntity>)

    @Query("DELETE FROM provider_profiles WHERE id NOT IN (:ids)")
    protected abstract suspend fun deleteMissingProviders(ids: List<String>)

    @Query("DELETE FROM provider_profiles")
    protected abstract suspend fun clearProviders()

    @Query("DELETE FROM provider_capabilities WHERE providerId IN (:providerIds)")
    protected abstract suspend fun deleteCapabilities(providerIds: List<String>)

    @Query("DELETE FROM provider_tts_voice_options WHERE providerId IN (:providerIds)")
    protected abstract suspend fun deleteTtsVoiceOptions(providerIds: List<String>)
}

/** One provider_profiles row with its capabilities and voice options, matched on providerId. */
data class ProviderAggregate(
    @Embedded val provider: ProviderEntity,
    @Relation(parentColumn = "id", entityColumn = "providerId")
    val capabilities: List<ProviderCapabilityEntity>,
    @Relation(parentColumn = "id", entityColumn = "providerId")
    val ttsVoiceOptions: List<ProviderTtsVoiceOptionEntity>,
)
