/*
 * On invoke, switches a rule's run state by calling one of two callbacks with its ruleId.
 */
package com.elverel.android.ui.settings

import com.elverel.android.feature.geofence.presentation.GeofenceRuleUiListItemPresentation

internal class PauseOrResumeRuleAction(
    private val rule: GeofenceRuleUiListItemPresentation,
    private val onPauseRule: (String) -> Unit,
    private val onResumeRule: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Enabled rules are paused and disabled ones resumed.
        if (rule.enabled) onPauseRule(rule.ruleId) else onResumeRule(rule.ruleId)
    }
}
