/*
 * On invoke, finds the domain rule whose ruleId matches the list item and passes it to onShowRuns.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.presentation.GeofenceRuleUiListItemPresentation

internal class ShowRunsForRuleAction(
    private val rules: List<GeofenceRule>,
    private val onShowRuns: (GeofenceRule) -> Unit,
    private val rule: GeofenceRuleUiListItemPresentation,
) : () -> Unit {
    override fun invoke() {
        // If no rule matches, nothing is called; with duplicate ids the first wins.
        rules.firstOrNull { it.ruleId == rule.ruleId }?.let(onShowRuns)
    }
}
