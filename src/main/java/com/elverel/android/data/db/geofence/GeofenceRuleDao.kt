/*
 * Groups the queries for geofence rules and the tables that hang off them. Regions and config
 * bindings are deleted with their rule through foreign keys, while execution records have no such
 * link and stay. Each method stands alone, so replacing the regions of a rule takes
 * deleteRegionsForRule followed by upsertRegions as two separate calls, and the same holds for the
 * bindings of a config.
 */
package com.elverel.android.data.db.geofence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert

/**
 * Reads and writes geofence rules, regions, bindings and records.
 */
@Dao
interface GeofenceRuleDao {
    /**
     * Returns all rules, oldest first by createdAt.
     */
    @Query("SELECT * FROM geofence_rules ORDER BY createdAt ASC")
    suspend fun listRules(): List<GeofenceRuleEntity>

    @Query("SELECT * FROM geofence_rules WHERE ruleId = :ruleId LIMIT 1")
    suspend fun getRule(ruleId: String): GeofenceRuleEntity?

    /** An update in place when the rule exists: a replace would cascade-delete its regions and bindings. */
    @Upsert
    suspend fun upsertRule(entity: GeofenceRuleEntity)

    /**
     * The rule's regions and bindings go with it through the cascade, while its execution records
     * remain.
     */
    @Query("DELETE FROM geofence_rules WHERE ruleId = :ruleId")
    suspend fun deleteRule(ruleId: String)

    /**
     * Returns the regions of every rule, grouped by ruleId and ordered by sortIndex within each
     * rule.
     */
    @Query("SELECT * FROM geofence_regions ORDER BY ruleId ASC, sortIndex ASC")
    suspend fun listRegions(): List<GeofenceRegionEntity>

    @Query("DELETE FROM geofence_regions WHERE ruleId = :ruleId")
    suspend fun deleteRegionsForRule(ruleId: String)

    /**
     * Replaces any row whose regionId matches and inserts the rest. Regions of the rule that are
     * missing from the list are left in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRegions(entities: List<GeofenceRegionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRecord(entity: GeofenceExecutionRecordEntity)

    @Query("SELECT * FROM geofence_execution_records WHERE ruleId = :ruleId ORDER BY startedAt DESC LIMIT :limit")
    suspend fun listRecordsForRule(ruleId: String, limit: Int): List<GeofenceExecutionRecordEntity>

    @Query("SELECT * FROM config_geofence_bindings WHERE configId = :configId ORDER BY sortIndex ASC")
    suspend fun listBindingsForConfig(configId: String): List<ConfigGeofenceBindingEntity>

    /**
     * Returns only the bindings with enabled set, across every config that binds the rule, ordered
     * by sortIndex.
     */
    @Query("SELECT * FROM config_geofence_bindings WHERE ruleId = :ruleId AND enabled = 1 ORDER BY sortIndex ASC")
    suspend fun listEnabledBindingsForRule(ruleId: String): List<ConfigGeofenceBindingEntity>

    @Query("DELETE FROM config_geofence_bindings WHERE configId = :configId")
    suspend fun deleteBindingsForConfig(configId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertBindings(entities: List<ConfigGeofenceBindingEntity>)
}
