/*
 * Composable card body for the plugin's static configuration, which shows one of two branches
 * based on the governance state. When that state is read-only, only its message is shown as
 * secondary-colored text. Otherwise a render model is built from the static config schema and
 * draft values. That model goes, with the draft-change callback, to a full-width
 * PluginStaticConfigRenderer.
 */
package com.elverel.android.ui.plugin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.plugin.schema.PluginStaticConfigRenderer
import com.elverel.android.ui.plugin.schema.buildPluginStaticConfigRenderModel
import com.elverel.android.ui.viewmodel.PluginSettingDraftValue
import com.elverel.android.ui.viewmodel.PluginStaticConfigUiState

internal class PluginStaticConfigCard(
    private val readOnlyState: PluginGovernanceReadOnlyState,
    private val staticConfigState: PluginStaticConfigUiState,
    private val onStaticConfigDraftChange: (String, PluginSettingDraftValue) -> Unit,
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
            // The model is rebuilt on every recomposition from staticConfigState. That state is
            // fixed per card instance, so edited drafts appear only when a card is built with
            // newer state. The trailing true fills the renderer's next positional parameter.
            PluginStaticConfigRenderer(
                model = buildPluginStaticConfigRenderModel(
                    schema = staticConfigState.schema,
                    draftValues = staticConfigState.draftValues,
                ),
                onDraftChange = onStaticConfigDraftChange,
                modifier = Modifier.fillMaxWidth(),
                true,
            )
        }
    }
}
