/*
 * Composable card body for the plugin schema workspace, which shows one of two branches based on
 * the governance state. When that state is read-only, only its message is shown as
 * secondary-colored text. Otherwise the schema UI state and both callbacks go to
 * PluginSchemaRenderer, which edits nothing itself here. The uiState and callbacks are fixed per
 * card instance, so new state needs a new card.
 */
package com.elverel.android.ui.plugin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.plugin.schema.PluginSchemaRenderer
import com.elverel.android.ui.viewmodel.PluginScreenUiState
import com.elverel.android.ui.viewmodel.PluginSettingDraftValue

internal class PluginSchemaCard(
    private val readOnlyState: PluginGovernanceReadOnlyState,
    private val uiState: PluginScreenUiState,
    private val onSchemaCardActionClick: (String, Map<String, String>) -> Unit,
    private val onSettingsDraftChange: (String, PluginSettingDraftValue) -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        if (readOnlyState.isReadOnly) {
            Text(
                text = readOnlyState.message,
                color = MonochromeUi.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            // UI tests can find the renderer by the tag plugin-schema-workspace, so renaming the
            // tag breaks those lookups. The trailing true is passed positionally to the renderer's
            // next parameter after modifier.
            PluginSchemaRenderer(
                settings = uiState.schemaUiState,
                onSchemaCardActionClick = onSchemaCardActionClick,
                onSettingsDraftChange = onSettingsDraftChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("plugin-schema-workspace"),
                true,
            )
        }
    }
}
