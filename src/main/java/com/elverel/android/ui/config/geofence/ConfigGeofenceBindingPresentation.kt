/*
 * Builds the screen state for choosing which geofence rules are bound to one config. Rules are
 * sorted by lowercase name, then by id, and matched with that config's bindings to form list
 * items. The bound items are then reordered by their stored sort index to produce the counts, the
 * first two summaries and the selected ids. Bindings that point to a rule not in the list are
 * reported separately as stale.
 */
package com.elverel.android.ui.config.geofence

import com.elverel.android.feature.geofence.domain.model.ConfigGeofenceBinding
import com.elverel.android.feature.geofence.domain.model.GeofenceRule

fun buildConfigGeofenceBindingPresentation(
    configId: String,
    rules: List<GeofenceRule>,
    bindings: List<ConfigGeofenceBinding>
): ConfigGeofenceBindingPresentation {
    val sortedRules = rules.sortedWith(compareBy<GeofenceRule> { it.name.lowercase() }.thenBy { it.ruleId })
    val rulesById = sortedRules.associateBy { it.ruleId }
    // If two bindings for this config share a ruleId, associateBy keeps the later one.
    val bindingsByRuleId = bindings
        .filter { it.configId == configId }
        .associateBy { it.ruleId }
    val staleBindingRuleIds = bindings
        .filter { it.configId == configId }
        .map { it.ruleId }
        .filterNot { rulesById.containsKey(it) }
        .distinct()
        .sorted()
    val items = sortedRules.map { rule ->
        val binding = bindingsByRuleId[rule.ruleId]
        // A rule with no binding reports bindingEnabled as true, but selected stays false.
        val bindingEnabled = binding?.enabled ?: true
        ConfigGeofenceBindingListItem(
            ruleId = rule.ruleId,
            name = rule.name.ifBlank { rule.ruleId },
            description = rule.description,
            selected = binding != null,
            bindingEnabled = bindingEnabled,
            ruleEnabled = rule.enabled,
            sortIndex = binding?.sortIndex ?: Int.MAX_VALUE,
            summary = rule.summary(bindingEnabled)
        )
    }
    val selectedItems = items
        .filter { it.selected }
        .sortedWith(compareBy<ConfigGeofenceBindingListItem> { it.sortIndex }.thenBy { it.name.lowercase() })
    return ConfigGeofenceBindingPresentation(
        configId = configId,
        totalRuleCount = sortedRules.size,
        selectedRuleCount = selectedItems.size,
        selectedSummaries = selectedItems.take(2).map { it.summary },
        generalEmptyState = sortedRules.isEmpty(),
        configEmptyState = selectedItems.isEmpty(),
        selectedRuleIds = selectedItems.map { it.ruleId },
        staleBindingRuleIds = staleBindingRuleIds,
        rules = items
    )
}

/**
 * Sorts by current index, keeping list order on ties, then renumbers from 0. For example, indices
 * 5, 2, 9 become 0, 1, 2 in the order 2, 5, 9.
 */
internal fun List<ConfigGeofenceBindingDraft.Entry>.reindexed(): List<ConfigGeofenceBindingDraft.Entry> =
    this
        .sortedBy { it.sortIndex }
        .mapIndexed { index, entry -> entry.copy(sortIndex = index) }

private fun GeofenceRule.summary(bindingEnabled: Boolean): ConfigGeofenceBindingSummary {
    val firstRegion = regions.firstOrNull()
    return ConfigGeofenceBindingSummary(
        ruleName = name.ifBlank { ruleId },
        bindingEnabled = bindingEnabled,
        // Prefer the address label, fall back to the region label, and drop it when both are blank
        firstRegionLabel = firstRegion?.let { region ->
            region.addressLabel.ifBlank { region.label }.takeIf { it.isNotBlank() }
        },
        firstRegionRadiusMeters = firstRegion?.radiusMeters?.toInt(),
        additionalRegionCount = (regions.size - 1).coerceAtLeast(0),
        triggerEnter = triggerEnter,
        triggerExit = triggerExit,
        triggerDwell = triggerDwell,
        actionType = actionType,
        actionPromptPreview = actionPrompt.trim().lineSequence().firstOrNull().orEmpty()
    )
}
