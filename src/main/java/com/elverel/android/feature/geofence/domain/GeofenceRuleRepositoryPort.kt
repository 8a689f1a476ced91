package com.elverel.android.feature.geofence.domain

import com.elverel.android.feature.geofence.domain.model.ConfigGeofenceBinding
import com.elverel.android.feature.geofence.domain.model.GeofenceExecutionRecord
import com.elverel.android.feature.geofence.domain.model.GeofenceRule

interface GeofenceRuleRepositoryPort {
    suspend fun listRules(): List<GeofenceRule>

    suspend fun getRule(ruleId: String): GeofenceRule?

    /** Saves the rule with its regions, replacing the regions it had. */
    suspend fun saveRule(rule: GeofenceRule)

    suspend fun deleteRule(ruleId: String)

    suspend fun recordExecution(record: GeofenceExecutionRecord)

    suspend fun listRecentRuns(ruleId: String, limit: Int): List<GeofenceExecutionRecord>

    suspend fun listBindings(configId: String): List<ConfigGeofenceBinding>

    /** The config whose enabled binding holds the rule, the first by sort order; null when none does. */
    suspend fun boundConfigId(ruleId: String): String?

    /** The config's bindings become exactly the given ones. */
    suspend fun replaceBindings(configId: String, bindings: List<ConfigGeofenceBinding>)
}
