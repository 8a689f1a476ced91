/*
 * Loads and saves one config's geofence rule bindings. save drops entries of missing rules,
 * replaces the stored bindings, reconciles the runtime geofences, then reloads, so callers get the
 * stored state rather than the draft.
 */
package com.elverel.android.ui.config.geofence

import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort
import javax.inject.Inject

/** Saves a config's rule bindings, drops bindings of rules that are gone, and re-registers the geofences. */
class ConfigGeofenceBindingController @Inject constructor(
    private val repository: GeofenceRuleRepositoryPort,
    private val reconciliationPort: GeofenceRuntimeReconciliationPort,
) {
    suspend fun load(configId: String): ConfigGeofenceBindingPresentation =
        buildConfigGeofenceBindingPresentation(configId, repository.listRules(), repository.listBindings(configId))

    suspend fun save(draft: ConfigGeofenceBindingDraft): ConfigGeofenceBindingPresentation {
        val ruleIds = repository.listRules().map { it.ruleId }.toSet()
        // For example, entries a, b and c with rules {a, c} stores only a and c.
        repository.replaceBindings(draft.configId, draft.copy(entries = draft.entries.filter { it.ruleId in ruleIds }).toBindings())
        reconciliationPort.reconcile()
        return load(draft.configId)
    }
}
