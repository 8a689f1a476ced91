package com.elverel.android.feature.geofence.data

import com.elverel.android.data.db.geofence.ConfigGeofenceBindingEntity
import com.elverel.android.data.db.geofence.GeofenceExecutionRecordEntity
import com.elverel.android.data.db.geofence.GeofenceRegionEntity
import com.elverel.android.data.db.geofence.GeofenceRuleDao
import com.elverel.android.data.db.geofence.GeofenceRuleEntity
import com.elverel.android.feature.geofence.domain.model.ConfigGeofenceBinding
import com.elverel.android.feature.geofence.domain.model.GeofenceActionType
import com.elverel.android.feature.geofence.domain.model.GeofenceExecutionRecord
import com.elverel.android.feature.geofence.domain.model.GeofenceRegion
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import javax.inject.Inject

/** Rules with their regions, run records and config bindings over GeofenceRuleDao. */
class FeatureGeofenceRuleRepositoryStore @Inject constructor(private val dao: GeofenceRuleDao) {
    suspend fun listRules(): List<GeofenceRule> {
        // All regions are loaded once and grouped by rule id, so a rule with no regions gets an
        // empty list.
        val regions = dao.listRegions().groupBy { it.ruleId }
        return dao.listRules().map { it.toDomain(regions[it.ruleId].orEmpty()) }
    }

    /**
     * Loads every region and filters them in memory. Returns null when the rule row is missing.
     */
    suspend fun getRule(ruleId: String): GeofenceRule? =
        dao.getRule(ruleId)?.toDomain(dao.listRegions().filter { it.ruleId == ruleId })

    suspend fun saveRule(rule: GeofenceRule) {
        // The rule row is written first. Its old regions are then deleted and the current list
        // inserted, so regions removed from the model also leave storage. An empty list leaves the
        // rule with no regions.
        dao.upsertRule(rule.toEntity())
        dao.deleteRegionsForRule(rule.ruleId)
        dao.upsertRegions(
            rule.regions.mapIndexed { index, region ->
                GeofenceRegionEntity(
                    region.regionId, rule.ruleId, region.label, region.latitude, region.longitude, region.radiusMeters,
                    region.addressLabel, index, rule.createdAt, rule.updatedAt,
                )
            },
        )
    }

    suspend fun deleteRule(ruleId: String) = dao.deleteRule(ruleId)

    suspend fun recordExecution(record: GeofenceExecutionRecord) = dao.upsertRecord(
        with(record) {
            // The two trailing entity fields always get "{}". The domain record has no values for
            // them, and listRecentRuns drops them on read.
            GeofenceExecutionRecordEntity(executionId, ruleId, regionId, configId, transition, startedAt, completedAt, status, errorCode, errorMessage, deliverySummary, "{}", "{}")
        },
    )

    suspend fun listRecentRuns(ruleId: String, limit: Int): List<GeofenceExecutionRecord> = dao.listRecordsForRule(ruleId, limit).map {
        with(it) { GeofenceExecutionRecord(executionId, ruleId, regionId, configId, transition, startedAt, completedAt, status, errorCode, errorMessage, deliverySummary) }
    }

    suspend fun listBindings(configId: String): List<ConfigGeofenceBinding> =
        dao.listBindingsForConfig(configId).map { ConfigGeofenceBinding(it.configId, it.ruleId, it.enabled, it.sortIndex) }

    /**
     * The DAO's order decides which config wins when the rule has several enabled bindings.
     */
    suspend fun boundConfigId(ruleId: String): String? = dao.listEnabledBindingsForRule(ruleId).firstOrNull()?.configId

    suspend fun replaceBindings(configId: String, bindings: List<ConfigGeofenceBinding>) {
        // Both timestamps get the same now, so each rewrite also resets a binding's creation time.
        val now = System.currentTimeMillis()
        // Deleting first means bindings missing from the new list are gone afterwards.
        dao.deleteBindingsForConfig(configId)
        dao.upsertBindings(bindings.map { ConfigGeofenceBindingEntity(configId, it.ruleId, it.enabled, it.sortIndex, now, now) })
    }
}

/**
 * fromStorage turns an unknown stored action into AgentPrompt rather than failing.
 */
private fun GeofenceRuleEntity.toDomain(regions: List<GeofenceRegionEntity>) = GeofenceRule(
    ruleId, name, description, enabled,
    regions.sortedBy { it.sortIndex }.map { GeofenceRegion(it.regionId, it.label, it.latitude, it.longitude, it.radiusMeters, it.addressLabel) },
    triggerEnter, triggerExit, triggerDwell, dwellDelayMillis, GeofenceActionType.fromStorage(actionType), actionPrompt, targetPlatform,
    targetConversationId, targetBotId, targetConfigProfileId, targetPersonaId, targetProviderId, minimumTriggerIntervalMillis, status,
    lastRegisteredAt, lastTriggeredAt, lastError, createdAt, updatedAt,
)

/**
 * The arguments are positional, so their order must follow GeofenceRuleEntity's constructor.
 * Regions are not part of this entity; saveRule writes them separately.
 */
private fun GeofenceRule.toEntity() = GeofenceRuleEntity(
    ruleId, name, description, enabled, triggerEnter, triggerExit, triggerDwell, dwellDelayMillis, actionType.storageValue, actionPrompt,
    targetPlatform, targetConversationId, targetBotId, targetConfigProfileId, targetPersonaId, targetProviderId, minimumTriggerIntervalMillis,
    status, lastRegisteredAt, lastTriggeredAt, lastError, createdAt, updatedAt,
)
