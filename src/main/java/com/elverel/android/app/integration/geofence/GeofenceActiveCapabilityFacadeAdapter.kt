/*
 * Lets the plugin runtime list geofence rules and switch them on or off. Listing filters the
 * stored rules against the bots and configs that exist at call time. Switching saves the rule with
 * a fresh timestamp, then calls the reconciliation port only when the permission status allows
 * registration.
 */
package com.elverel.android.app.integration.geofence

import com.elverel.android.feature.bot.domain.BotRepositoryPort
import com.elverel.android.feature.config.domain.ConfigRepositoryPort
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatusPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort
import com.elverel.android.feature.plugin.domain.runtime.GeofenceActiveCapabilityFacade
import javax.inject.Inject

/**
 * Rules whose bot or config no longer exists are not offered; a switched rule is registered or
 * removed at once when the location permissions allow it.
 */
class GeofenceActiveCapabilityFacadeAdapter @Inject constructor(
    private val repository: GeofenceRuleRepositoryPort,
    private val configRepositoryPort: ConfigRepositoryPort,
    private val botRepositoryPort: BotRepositoryPort,
    private val permissionStatusPort: GeofencePermissionStatusPort,
    private val reconciliationPort: GeofenceRuntimeReconciliationPort,
) : GeofenceActiveCapabilityFacade {
    override suspend fun listRules(): List<GeofenceRule> {
        // Bot ids are gathered once per call into a set, so each rule's bot check is a lookup;
        // configs are resolved with one repository call per rule.
        val botIds = botRepositoryPort.snapshotProfiles().map { it.id }.toSet()
        // A blank target means none and never excludes a rule. Example: with bots {b1}, a rule
        // targeting b2 is dropped, while one targeting b1 or nothing is kept if its config also
        // resolves or is blank.
        return repository.listRules().filter { rule ->
            (rule.targetBotId.isBlank() || rule.targetBotId in botIds) &&
                (rule.targetConfigProfileId.isBlank() || configRepositoryPort.resolveExistingId(rule.targetConfigProfileId) != null)
        }
    }

    override suspend fun setRuleEnabled(ruleId: String, enabled: Boolean): Boolean {
        // An unknown rule id returns false without saving or reconciling.
        val rule = repository.getRule(ruleId) ?: return false
        repository.saveRule(rule.copy(enabled = enabled, updatedAt = System.currentTimeMillis()))
        // Without registration permission the change is only stored, yet the call still returns
        // true.
        if (permissionStatusPort.status().canRegister) reconciliationPort.reconcile()
        return true
    }
}
