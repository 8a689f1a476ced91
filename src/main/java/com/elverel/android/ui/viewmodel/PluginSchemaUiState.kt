/*
 * Models the plugin schema content as one sealed UI state: nothing, editable settings with drafts,
 * media items, a text page, an interactive card, or an error message.
 */
package com.elverel.android.ui.viewmodel

import com.elverel.android.model.plugin.PluginCardSchema
import com.elverel.android.model.plugin.PluginSettingsSchema

sealed interface PluginSchemaUiState {
    data object None: PluginSchemaUiState
    data class Settings(
        val schema: PluginSettingsSchema,
        val draftValues: Map<String, PluginSettingDraftValue> = emptyMap()
    ): PluginSchemaUiState
    data class Media(val items: List<PluginSchemaMediaItem> = emptyList()): PluginSchemaUiState
    data class Text(
        val title: String,
        val text: String,
        val markdown: Boolean = false
    ): PluginSchemaUiState
    /**
     * lastActionFeedback starts null, and copy() can set it without touching the card schema.
     */
    data class Card(
        val schema: PluginCardSchema,
        val lastActionFeedback: PluginActionFeedback? = null
    ): PluginSchemaUiState
    data class Error(val message: String): PluginSchemaUiState
}
