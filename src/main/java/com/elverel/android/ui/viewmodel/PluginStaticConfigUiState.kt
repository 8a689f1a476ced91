/*
 * Pairs a static config schema with per-key draft values, which start out empty.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.model.plugin.PluginStaticConfigSchema

data class PluginStaticConfigUiState(
    val schema: PluginStaticConfigSchema,
    val draftValues: Map<String, PluginSettingDraftValue> = emptyMap()
)
