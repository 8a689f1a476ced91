/*
 * Composable card body that shows the plugin config data message as secondary-colored body text.
 * The ColumnScope parameter is not used.
 */
package com.elverel.android.ui.plugin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elverel.android.feature.plugin.presentation.R
import com.elverel.android.ui.app.MonochromeUi

internal class PluginDataMessageCard(
    private val readOnlyState: PluginGovernanceReadOnlyState,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // In the read-only governance state, the read-only message follows the localized string
        // after one space. Otherwise only the localized string is shown.
        val message = if (readOnlyState.isReadOnly) {
            "${stringResource(R.string.plugin_config_data_message)} ${readOnlyState.message}"
        } else {
            stringResource(R.string.plugin_config_data_message)
        }
        Text(
            text = message,
            color = MonochromeUi.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
