/*
 * Renders the bridge runtime page from the activity-scoped BridgeViewModel, collecting its config
 * and runtime state as Compose state. Start, stop and save call the view model and then set a
 * local last-action text to the button's label. That text does not show whether the call
 * succeeded, and it stays until another button replaces it. The endpoint field edits "host:port"
 * text seeded from the config. Saving splits that text at the last colon and writes a copied
 * config back. The whole auto-start row is the toggle target, and the Switch only draws the state.
 */
package com.elverel.android.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.core.runtime.container.ContainerBridgeStage
import com.elverel.android.core.runtime.container.DefaultContainerRuntimeController
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.app.monochromeOutlinedTextFieldColors
import com.elverel.android.ui.app.monochromeSwitchColors
import com.elverel.android.ui.common.MonochromeSecondaryActionButton
import com.elverel.android.ui.common.SubPageScaffold
import com.elverel.android.ui.navigation.AppDestination
import com.elverel.android.ui.viewmodel.BridgeViewModel

/**
 * Runtime settings: the bridge's status, the WebUI endpoint it listens on (saved into the bridge
 * config) with the OneBot endpoint it connects back to, its launcher commands, auto start, start and stop.
 */
@Composable
internal fun RuntimeSettingsScreen(onBack: () -> Unit) {
    // Activity-scoped, so this screen shares the bridge state and config with other screens of the
    // same activity.
    val viewModel = activityViewModel<BridgeViewModel>()
    val config by viewModel.config.collectAsState()
    val state by viewModel.runtimeState.collectAsState()
    // Keyed on config, so any config change resets the field and drops unsaved edits. A host of
    // "localhost" with port 8080 gives "localhost:8080".
    var endpoint by remember(config) { mutableStateOf("${config.webUiHost}:${config.webUiPort}") }
    // Plain remember, so the last-action text is lost when the screen leaves composition; null
    // hides the line.
    var lastAction by remember { mutableStateOf<String?>(null) }
    // Labels are resolved here because stringResource is composable and cannot be called from the
    // onClick lambdas that also store them as last action.
    val saveLabel = stringResource(R.string.settings_runtime_save_action)
    val startLabel = stringResource(R.string.runtime_start)
    val stopLabel = stringResource(R.string.runtime_stop)
    SubPageScaffold(route = AppDestination.RuntimeSettings.route, title = stringResource(R.string.settings_runtime_title), onBack = onBack) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(stringResource(R.string.settings_runtime_subtitle), color = MonochromeUi.textSecondary)
            SettingsCard(R.string.settings_runtime_status_title, R.string.settings_runtime_status_desc) {
                Text(stringResource(R.string.settings_runtime_status_label), color = MonochromeUi.textSecondary)
                // Shows the raw enum name of the stage with the progress percent, both read from
                // the collected runtime state.
                Text(stringResource(R.string.settings_runtime_status_value, state.stage.name, state.progressPercent), color = MonochromeUi.textPrimary)
                // The details line is omitted when the service reports only blank details.
                if (state.details.isNotBlank()) Text(stringResource(R.string.settings_runtime_details_value, state.details), color = MonochromeUi.textPrimary)
                // The service reports RUNNING only once the bridge answered its health check.
                if (state.stage == ContainerBridgeStage.RUNNING) Text(stringResource(R.string.settings_runtime_health_label), color = MonochromeUi.textPrimary)
                lastAction?.let { Text(stringResource(R.string.settings_runtime_last_action_value, it), color = MonochromeUi.textSecondary) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The label is recorded right after the call returns, whatever the bridge does
                    // next; the status lines above reflect the real outcome.
                    MonochromeSecondaryActionButton(startLabel, onClick = { viewModel.start(); lastAction = startLabel })
                    MonochromeSecondaryActionButton(stopLabel, onClick = { viewModel.stop(); lastAction = stopLabel })
                }
            }
            // Only the WebUI endpoint is editable; the OneBot reverse URL below is shown read-only
            // from config.
            SettingsCard(R.string.settings_runtime_card_endpoints_title, R.string.settings_runtime_card_endpoints_desc) {
                OutlinedTextField(
                    value = endpoint,
                    onValueChange = { endpoint = it },
                    label = { Text(stringResource(R.string.settings_runtime_endpoint_label)) },
                    singleLine = true,
                    colors = monochromeOutlinedTextFieldColors(),
                    modifier = Modifier.fillMaxWidth(),
                )
                Text(config.reverseWsUrl, color = MonochromeUi.textSecondary)
                // Taking the text after the last colon, "localhost:8080" gives port 8080 and host
                // "localhost". "localhost:" or "localhost:abc" gives a null port and disables
                // save.
                val port = endpoint.substringAfterLast(':').toIntOrNull()
                // Save needs a numeric port and a non-blank host part. The host is trimmed only on
                // save, and the port fallback to the old value never applies because a null port
                // keeps the button disabled.
                MonochromeSecondaryActionButton(
                    text = saveLabel,
                    enabled = port != null && endpoint.substringBeforeLast(':').isNotBlank(),
                    onClick = {
                        viewModel.saveConfig(config.copy(webUiHost = endpoint.substringBeforeLast(':').trim(), webUiPort = port ?: config.webUiPort))
                        lastAction = saveLabel
                    },
                )
            }
            // Display-only preview built from the controller's LAUNCHER constant with the start
            // and stop arguments appended.
            SettingsCard(R.string.settings_runtime_card_commands_title, R.string.settings_runtime_card_commands_desc) {
                Text(stringResource(R.string.settings_runtime_preview_label), color = MonochromeUi.textSecondary)
                Text(stringResource(R.string.settings_runtime_start_label, "${DefaultContainerRuntimeController.LAUNCHER} start"), color = MonochromeUi.textPrimary)
                Text(stringResource(R.string.settings_runtime_stop_label, "${DefaultContainerRuntimeController.LAUNCHER} stop"), color = MonochromeUi.textPrimary)
            }
            // toggleable on the row with Role.Switch makes the row a single click target and one
            // accessibility node, and it passes the new value to setAutoStart.
            Row(
                Modifier.fillMaxWidth().toggleable(config.autoStart, role = Role.Switch, onValueChange = viewModel::setAutoStart).padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(stringResource(R.string.settings_runtime_auto_start_title), color = MonochromeUi.textPrimary)
                    Text(stringResource(R.string.settings_runtime_auto_start_desc), color = MonochromeUi.textSecondary)
                }
                // A null onCheckedChange leaves the Switch non-interactive, so a tap on it is
                // handled once, by the row.
                Switch(checked = config.autoStart, onCheckedChange = null, colors = monochromeSwitchColors())
            }
        }
    }
}
