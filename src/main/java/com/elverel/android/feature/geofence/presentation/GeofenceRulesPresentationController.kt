package com.elverel.android.feature.geofence.presentation

import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort
import com.elverel.android.feature.geofence.domain.model.GeofenceExecutionRecord
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort
import java.util.UUID
import javax.inject.Inject

/** The rules screen's writes, each reconciled with the device so a rule shows its registration at once; a blank ruleId saves a new rule. */
class GeofenceRulesPresentationController @Inject constructor(
    private val repository: GeofenceRuleRepositoryPort,
    private val reconciliationPort: GeofenceRuntimeReconciliationPort,
) {
    suspend fun rules(): List<GeofenceRule> = repository.listRules()

    suspend fun save(rule: GeofenceRule): GeofenceRule {
        val now = System.currentTimeMillis()
        val saved = rule.copy(
            ruleId = rule.ruleId.ifBlank { UUID.randomUUID().toString() },
            regions = rule.regions.map { it.copy(regionId = it.regionId.ifBlank { UUID.randomUUID().toString() }) },
            createdAt = rule.createdAt.takeIf { it > 0 } ?: now,
            updatedAt = now,
        )
        repository.saveRule(saved)
        reconciliationPort.reconcile()
        return saved
    }

    /** After a permission result: the rules register as the permissions now allow. */
    suspend fun reconcile() = reconciliationPort.reconcile()

    suspend fun setEnabled(ruleId: String, enabled: Boolean) {
        repository.getRule(ruleId)?.let { save(it.copy(enabled = enabled)) }
    }

    /** Disabled first, so the reconcile takes the rule's regions off the device before it goes. */
    suspend fun delete(ruleId: String) {
        setEnabled(ruleId, false)
        repository.deleteRule(ruleId)
    }

    suspend fun runs(ruleId: String): List<GeofenceExecutionRecord> = repository.listRecentRuns(ruleId, 20)
}
