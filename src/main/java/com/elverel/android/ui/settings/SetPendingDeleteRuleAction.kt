/*
 * Callable that, when invoked, writes the captured rule's ruleId into the shared pending-delete
 * state through setPendingDeleteRuleId.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.geofence.presentation.GeofenceRuleUiListItemPresentation

internal class SetPendingDeleteRuleAction(
    private val rule: GeofenceRuleUiListItemPresentation,
    private val pendingDeleteRuleId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        setPendingDeleteRuleId(pendingDeleteRuleId, rule.ruleId)
    }
}
