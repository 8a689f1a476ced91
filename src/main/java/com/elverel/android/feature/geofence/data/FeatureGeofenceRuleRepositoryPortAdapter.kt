/*
 * Implements the geofence rule repository port by forwarding each call unchanged to
 * FeatureGeofenceRuleRepositoryStore. The store does the entity mapping over the DAO.
 */
package com.elverel.android.feature.geofence.data

import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort
import com.elverel.android.feature.geofence.domain.model.ConfigGeofenceBinding
import com.elverel.android.feature.geofence.domain.model.GeofenceExecutionRecord
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import javax.inject.Inject

class FeatureGeofenceRuleRepositoryPortAdapter @Inject constructor(
    private val repository: FeatureGeofenceRuleRepositoryStore,
) : GeofenceRuleRepositoryPort {
    override suspend fun listRules(): List<GeofenceRule> = repository.listRules()

    override suspend fun getRule(ruleId: String): GeofenceRule? = repository.getRule(ruleId)

    /**
     * The store replaces the rule's regions with the rule's list rather than merging them.
     */
    override suspend fun saveRule(rule: GeofenceRule) = repository.saveRule(rule)

    override suspend fun deleteRule(ruleId: String) = repository.deleteRule(ruleId)

    override suspend fun recordExecution(record: GeofenceExecutionRecord) = repository.recordExecution(record)

    /**
     * The limit goes to the DAO as given, and the order of the records is the DAO's.
     */
    override suspend fun listRecentRuns(ruleId: String, limit: Int): List<GeofenceExecutionRecord> = repository.listRecentRuns(ruleId, limit)

    override suspend fun listBindings(configId: String): List<ConfigGeofenceBinding> = repository.listBindings(configId)

    /**
     * Returns the first enabled binding in the DAO's order, or null when no enabled binding holds
     * the rule.
     */
    override suspend fun boundConfigId(ruleId: String): String? = repository.boundConfigId(ruleId)

    /**
     * The store deletes and then re-inserts, so any rule left out of the list loses its binding to
     * this config.
     */
    override suspend fun replaceBindings(configId: String, bindings: List<ConfigGeofenceBinding>) = repository.replaceBindings(configId, bindings)
}
