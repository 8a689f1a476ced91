/*
 * Pairs a plugin source type with its display label as immutable data.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.model.plugin.PluginSourceType

data class PluginSourceBadgeUiState(
    val sourceType: PluginSourceType,
    val label: String
)
