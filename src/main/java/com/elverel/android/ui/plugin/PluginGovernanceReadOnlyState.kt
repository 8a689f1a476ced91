/*
 * Carries a read-only flag and its message, defaulting to not read-only.
 */
package com.elverel.android.ui.plugin

internal data class PluginGovernanceReadOnlyState(
    val isReadOnly: Boolean = false,
    val message: String = "",
)
