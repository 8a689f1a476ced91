package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

/**
 * Personas with their prompt and enabled tools, read as PersonaAggregate trees and written as a
 * whole set through replaceAll.
 */
@Dao
abstract class PersonaAggregateDao {
    /**
     * Makes the stored personas equal to writeModels: personas not listed are deleted (their rows
     * cascade), the prompts and tools of listed personas are rewritten, and the personas upserted.
     */
    @Transaction
    open suspend fun replaceAll(writeModels: List<PersonaWriteModel>) {
        val ids = writeModels.map { it.persona.id }
        if (ids.isEmpty()) {
            clearPersonas()
            return
        }
        deleteMissingPersonas(ids)
        deletePrompts(ids)
        deleteEnabledTools(ids)
        upsertPersonas(writeModels.map { it.persona })
        upsertPrompts(writeModels.flatMap { it.prompts })
        upsertEnabledTools(writeModels.flatMap { it.enabledTools })
    }

    @Transaction
    @Query("SELECT * FROM persona_profiles ORDER BY sortIndex ASC, updatedAt ASC")
    abstract fun observePersonaAggregates(): Flow<List<PersonaAggregate>>

    @Transaction
    @Query("SELECT * FROM persona_profiles ORDER BY sortIndex ASC, updatedAt ASC")
    abstract suspend fun listPersonaAggregates(): List<PersonaAggregate>

    @Query("SELECT COUNT(*) FROM persona_profiles")
    abstract suspend fun count(): Int

    @Upsert
    protected abstract suspend fun upsertPersonas(entities: List<PersonaEntity>)

    @Upsert
    protected abstract suspend fun upsertPrompts(entities: List<PersonaPromptEntity>)

    @Upsert
    protected abstract suspend fun upsertEnabledTools(entities: List<PersonaEnabledToolEntity>)

    @Query("DELETE FROM persona_profiles WHERE id NOT IN (:ids)")
    protected abstract suspend fun deleteMissingPersonas(ids: List<String>)

    @Query("DELETE FROM persona_profiles")
    protected abstract suspend fun clearPersonas()

    @Query("DELETE FROM persona_prompts WHERE personaId IN (:personaIds)")
    protected abstract suspend fun deletePrompts(personaIds: List<String>)

    @Query("DELETE FROM persona_enabled_tools WHERE personaId IN (:personaIds)")
    protected abstract suspend fun deleteEnabledTools(personaIds: List<String>)
}
