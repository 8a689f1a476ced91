/*
 * Holds what the geofence binding dialog shows and the draft it edits.
 * ConfigGeofenceBindingDraft.from takes the selected rules of a presentation. toggled and
 * withEnabled return edited copies, and toBindings turns the result into the bindings the
 * repository stores.
 */
package com.elverel.android.ui.config.geofence

import com.elverel.android.feature.geofence.domain.model.ConfigGeofenceBinding
import com.elverel.android.feature.geofence.domain.model.GeofenceActionType

data class ConfigGeofenceBindingSummary(
    val ruleName: String,
    val bindingEnabled: Boolean,
    val firstRegionLabel: String?,
    val firstRegionRadiusMeters: Int?,
    val additionalRegionCount: Int,
    val triggerEnter: Boolean,
    val triggerExit: Boolean,
    val triggerDwell: Boolean,
    val actionType: GeofenceActionType,
    val actionPromptPreview: String,
)

data class ConfigGeofenceBindingListItem(
    val ruleId: String,
    val name: String,
    val description: String,
    val selected: Boolean,
    val bindingEnabled: Boolean,
    val ruleEnabled: Boolean,
    val sortIndex: Int,
    val summary: ConfigGeofenceBindingSummary,
)

data class ConfigGeofenceBindingPresentation(
    val configId: String,
    val totalRuleCount: Int,
    val selectedRuleCount: Int,
    val selectedSummaries: List<ConfigGeofenceBindingSummary>,
    val generalEmptyState: Boolean,
    val configEmptyState: Boolean,
    val selectedRuleIds: List<String>,
    val staleBindingRuleIds: List<String>,
    val rules: List<ConfigGeofenceBindingListItem>,
)

/** The binding dialog's edits: the rules bound to one config, in order. */
data class ConfigGeofenceBindingDraft(val configId: String, val entries: List<Entry>) {
    data class Entry(val ruleId: String, val enabled: Boolean, val sortIndex: Int)

    fun toggled(ruleId: String): ConfigGeofenceBindingDraft = copy(
        entries = if (entries.any { it.ruleId == ruleId }) {
            // Removes every entry with this id, so toggling a bound rule unbinds it.
            entries.filterNot { it.ruleId == ruleId }
        } else {
            // An added rule goes last and enabled, with a sortIndex one past the highest, or 0 in
            // an empty draft; for example, indexes 0 and 3 give 4. Removing an entry leaves the
            // other indexes as they are.
            entries + Entry(ruleId, true, entries.maxOfOrNull { it.sortIndex + 1 } ?: 0)
        },
    )

    /**
     * Entries of other rules are kept unchanged, and an id not in the draft changes nothing.
     */
    fun withEnabled(ruleId: String, enabled: Boolean): ConfigGeofenceBindingDraft =
        copy(entries = entries.map { if (it.ruleId == ruleId) it.copy(enabled = enabled) else it })

    fun toBindings(): List<ConfigGeofenceBinding> = entries.reindexed().map { ConfigGeofenceBinding(configId, it.ruleId, it.enabled, it.sortIndex) }

    companion object {
        /**
         * Only selected rules are kept, in the presentation's order, with their binding's enabled
         * flag and sort index.
         */
        fun from(presentation: ConfigGeofenceBindingPresentation) = ConfigGeofenceBindingDraft(
            presentation.configId,
            presentation.rules.filter { it.selected }.map { Entry(it.ruleId, it.bindingEnabled, it.sortIndex) }.reindexed(),
        )
    }
}
