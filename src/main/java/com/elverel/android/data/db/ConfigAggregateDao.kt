/*
 * Keeps config profiles and their seven child tables equal to a list of write models, and reads
 * each profile back with its children as one aggregate.
 */
package com.elverel.android.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

/**
 * Config profiles and their seven child tables, read as ConfigAggregate trees and written as a
 * whole set through replaceAll.
 */
@Dao
abstract class ConfigAggregateDao {
    /**
     * Makes the stored configs equal to writeModels: profiles not listed are deleted (their children
     * cascade), the children of listed profiles are rewritten, and the profiles are upserted.
     */
    @Transaction
    open suspend fun replaceAll(writeModels: List<ConfigWriteModel>) {
        val ids = writeModels.map { it.config.id }
        // With no ids, every profile is removed and the cascading foreign keys take all child rows
        // with them, so the per-id steps below are skipped.
        if (ids.isEmpty()) {
            clearConfigs()
            return
        }
        // Profiles absent from writeModels go first: with stored ids [a, b, c] and models for [a,
        // c], b is deleted and its children cascade away.
        deleteMissingConfigs(ids)
        // Children of kept profiles are cleared as well, because an upsert only adds or updates; a
        // wake word dropped from a model would otherwise stay stored.
        deleteAdminUids(ids)
        deleteWakeWords(ids)
        deleteWhitelistEntries(ids)
        deleteKeywordPatterns(ids)
        deleteTextRules(ids)
        deleteMcpServers(ids)
        deleteSkills(ids)
        // Profiles are written before any child row so that each new child finds its parent for
        // the foreign key.
        upsertConfigs(writeModels.map { it.config })
        // Each table gets one list built from all models; every row already carries its configId,
        // and a later row with the same key overwrites an earlier one.
        upsertAdminUids(writeModels.flatMap { it.adminUids })
        upsertWakeWords(writeModels.flatMap { it.wakeWords })
        upsertWhitelistEntries(writeModels.flatMap { it.whitelistEntries })
        upsertKeywordPatterns(writeModels.flatMap { it.keywordPatterns })
        // configId alone is the key of this table, so each profile keeps at most one text rule
        // row.
        upsertTextRules(writeModels.flatMap { it.textRules })
        upsertMcpServers(writeModels.flatMap { it.mcpServers })
        upsertSkills(writeModels.flatMap { it.skills })
    }

    /**
     * Runs the profile query and the child lookups in one transaction so that no tree mixes
     * states; rows with equal sortIndex fall back to updatedAt order.
     */
    @Transaction
    @Query("SELECT * FROM config_profiles ORDER BY sortIndex ASC, updatedAt ASC")
    abstract fun observeConfigAggregates(): Flow<List<ConfigAggregate>>

    @Transaction
    @Query("SELECT * FROM config_profiles ORDER BY sortIndex ASC, updatedAt ASC")
    abstract suspend fun listConfigAggregates(): List<ConfigAggregate>

    @Query("SELECT COUNT(*) FROM config_profiles")
    abstract suspend fun count(): Int

    @Upsert
    protected abstract suspend fun upsertConfigs(entities: List<ConfigProfileEntity>)

    @Upsert
    protected abstract suspend fun upsertAdminUids(entities: List<ConfigAdminUidEntity>)

    @Upsert
    protected abstract suspend fun upsertWakeWords(entities: List<ConfigWakeWordEntity>)

    @Upsert
    protected abstract suspend fun upsertWhitelistEntries(entities: List<ConfigWhitelistEntryEntity>)

    @Upsert
    protected abstract suspend fun upsertKeywordPatterns(entities: List<ConfigKeywordPatternEntity>)

    @Upsert
    protected abstract suspend fun upsertTextRules(entities: List<ConfigTextRuleEntity>)

    @Upsert
    protected abstract suspend fun upsertMcpServers(entities: List<ConfigMcpServerEntity>)

    @Upsert
    protected abstract suspend fun upsertSkills(entities: List<ConfigSkillEntity>)

    /**
     * Called only with a non-empty list, because replaceAll takes the clearConfigs path otherwise.
     */
    @Query("DELETE FROM config_profiles WHERE id NOT IN (:ids)")
    protected abstract suspend fun deleteMissingConfigs(ids: List<String>)

    @Query("DELETE FROM config_profiles")
    protected abstract suspend fun clearConfigs()

    @Query("DELETE FROM config_admin_uids WHERE configId IN (:configIds)")
    protected abstract suspend fun deleteAdminUids(configIds: List<String>)

    @Query("DELETE FROM config_wake_words WHERE configId IN (:configIds)")
    protected abstract suspend fun deleteWakeWords(configIds: List<String>)

    @Query("DELETE FROM config_whitelist_entries WHERE configId IN (:configIds)")
    protected abstract suspend fun deleteWhitelistEntries(configIds: List<String>)

    @Query("DELETE FROM config_keyword_patterns WHERE configId IN (:configIds)")
    protected abstract suspend fun deleteKeywordPatterns(configIds: List<String>)

    @Query("DELETE FROM config_text_rules WHERE configId IN (:configIds)")
    protected abstract suspend fun deleteTextRules(configIds: List<String>)

    @Query("DELETE FROM config_mcp_servers WHERE configId IN (:configIds)")
    protected abstract suspend fun deleteMcpServers(configIds: List<String>)

    @Query("DELETE FROM config_skills WHERE configId IN (:configIds)")
    protected abstract suspend fun deleteSkills(configIds: List<String>)
}
