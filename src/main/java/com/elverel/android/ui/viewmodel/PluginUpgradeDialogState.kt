/*
 * Holds the upgrade dialog's state for one availability; whether a second confirmation is needed
 * is read from its permission diff on each access.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.model.plugin.PluginUpdateAvailability

data class PluginUpgradeDialogState(
    val availability: PluginUpdateAvailability,
    val isVisible: Boolean = true,
    val isSecondaryConfirmationStep: Boolean = false,
    val isInstalling: Boolean = false,
    val message: PluginActionFeedback? = null,
) {
    val requiresSecondaryConfirmation: Boolean
        get() = availability.permissionDiff.requiresSecondaryConfirmation
}
