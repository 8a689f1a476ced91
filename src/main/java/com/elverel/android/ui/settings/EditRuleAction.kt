/*
 * Callable that, when invoked, marks the captured rule as the one being edited by writing its
 * ruleId into the shared state.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.geofence.presentation.GeofenceRuleUiListItemPresentation

internal class EditRuleAction(
    private val rule: GeofenceRuleUiListItemPresentation,
    private val editingRuleId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        setEditingRuleId(editingRuleId, rule.ruleId)
    }
}
