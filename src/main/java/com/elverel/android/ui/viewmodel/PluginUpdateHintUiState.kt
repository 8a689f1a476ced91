/*
 * Holds the latest version, with the changelog summary and blocked reason both empty by default.
 */
package com.elverel.android.ui.viewmodel

data class PluginUpdateHintUiState(
    val latestVersion: String,
    val changelogSummary: String = "",
    val blockedReason: String = ""
)
