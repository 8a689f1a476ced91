/*
 * Draws a plugin's schema UI state as one spaced column. The content depends on the state variant:
 * nothing, a settings form, media lines, text, a card or an error. Settings fields go through
 * SettingsField, which picks a switch, filter chips or a text field by field type. Each picks its
 * shown value from the draft, else the default. Edits come back as PluginSettingDraftValue through
 * onSettingsDraftChange, keyed by field id, so the caller holds all draft state. DraftSwitch and
 * DraftTextField are internal so the static config renderer can reuse them.
 */
package com.elverel.android.ui.plugin.schema

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elverel.android.feature.plugin.presentation.R
import com.elverel.android.model.plugin.PluginSettingsField
import com.elverel.android.model.plugin.SelectSettingField
import com.elverel.android.model.plugin.TextInputSettingField
import com.elverel.android.model.plugin.ToggleSettingField
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.viewmodel.PluginActionFeedback
import com.elverel.android.ui.viewmodel.PluginSchemaUiState
import com.elverel.android.ui.viewmodel.PluginSettingDraftValue

/**
 * Renders a plugin's schema state. Settings fields show their draft (else their default) and hand
 * each edit by field id to [onSettingsDraftChange]; nothing is editable unless [enabled].
 * The card schema carries no actions, so [onSchemaCardActionClick] has nothing to start yet.
 */
@Composable
fun PluginSchemaRenderer(
    settings: PluginSchemaUiState,
    onSchemaCardActionClick: (String, Map<String, String>) -> Unit,
    onSettingsDraftChange: (String, PluginSettingDraftValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The 8 dp spacing sits between each title, body line and field in every variant.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        when (settings) {
            // None renders an empty column rather than collapsing it.
            PluginSchemaUiState.None -> Unit
            is PluginSchemaUiState.Settings -> {
                SchemaTitle(settings.schema.title)
                // Fields keep schema order. A field with no entry in draftValues gets null, so
                // SettingsField falls back to the field default.
                settings.schema.fields.forEach { field ->
                    SettingsField(field, settings.draftValues[field.fieldId], enabled) { onSettingsDraftChange(field.fieldId, it) }
                }
            }
            is PluginSchemaUiState.Media -> {
                SchemaTitle(stringResource(R.string.plugin_media_result_title))
                // Each media item gets one line: its alt text, or its resolved source when the alt
                // text is blank. For example, an altText of "  " shows the source instead.
                settings.items.forEach { SchemaBody(it.altText.ifBlank { it.resolvedSource }) }
            }
            is PluginSchemaUiState.Text -> {
                SchemaTitle(settings.title)
                SchemaBody(settings.text)
            }
            is PluginSchemaUiState.Card -> {
                SchemaTitle(settings.schema.title)
                // After the body, the last action feedback is shown only when it is the Text
                // variant; the safe cast leaves any other value undrawn.
                SchemaBody(settings.schema.body)
                (settings.lastActionFeedback as? PluginActionFeedback.Text)?.let { SchemaBody(it.value) }
            }
            is PluginSchemaUiState.Error -> {
                // Errors show a fixed localized title with the runtime message underneath.
                SchemaTitle(stringResource(R.string.plugin_runtime_error_title))
                SchemaBody(settings.message)
            }
        }
    }
}

/**
 * Maps one settings field to its editor. Every editor reports changes through onChange, which the
 * caller has already bound to this field's id.
 */
@Composable
private fun SettingsField(
    field: PluginSettingsField,
    draft: PluginSettingDraftValue?,
    enabled: Boolean,
    onChange: (PluginSettingDraftValue) -> Unit,
) {
    // A draft only counts when its variant matches the editor. A Text draft on a toggle field, for
    // example, is ignored and the field default is shown. Any other field type falls to the else
    // branch: a plain text field that starts empty, with no placeholder, ignoring any default.
    when (field) {
        is ToggleSettingField -> DraftSwitch(field.label, (draft as? PluginSettingDraftValue.Toggle)?.value ?: field.defaultValue, enabled, onChange)
        is SelectSettingField -> {
            // Select values travel as Text drafts holding the option value, not its label.
            val selected = (draft as? PluginSettingDraftValue.Text)?.value ?: field.defaultValue
            // The field label is drawn as body text above the chips because FilterChip has no
            // label slot for the group.
            SchemaBody(field.label)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A chip is highlighted when its value equals the current selection; if no option
                // matches, none is highlighted. Tapping a chip sends Text(option.value) even when
                // it is already selected.
                field.options.forEach { option ->
                    FilterChip(
                        selected = option.value == selected,
                        onClick = { onChange(PluginSettingDraftValue.Text(option.value)) },
                        label = { Text(option.label) },
                        enabled = enabled,
                    )
                }
            }
        }
        is TextInputSettingField -> DraftTextField(
            label = field.label,
            value = (draft as? PluginSettingDraftValue.Text)?.value ?: field.defaultValue,
            placeholder = field.placeholder,
            enabled = enabled,
            onChange = onChange,
        )
        else -> DraftTextField(field.label, (draft as? PluginSettingDraftValue.Text)?.value.orEmpty(), "", enabled, onChange)
    }
}

/**
 * The whole row is the toggle target with the Switch role. The Switch gets onCheckedChange = null,
 * so it only shows state, and a tap anywhere on the row sends Toggle(!checked). When enabled is
 * false, both the row and the Switch are inert.
 */
@Composable
internal fun DraftSwitch(label: String, checked: Boolean, enabled: Boolean, onChange: (PluginSettingDraftValue) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(checked, enabled = enabled, role = Role.Switch, onValueChange = { onChange(PluginSettingDraftValue.Toggle(it)) }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight pushes the Switch to the row's end.
        Text(text = label, color = MonochromeUi.textPrimary, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null, enabled = enabled)
    }
}

/**
 * A controlled field: each keystroke sends Text with the full new string. The shown text comes
 * only from value, so unless the caller stores the draft and recomposes with it, typing does not
 * show.
 */
@Composable
internal fun DraftTextField(
    label: String,
    value: String,
    placeholder: String,
    enabled: Boolean,
    onChange: (PluginSettingDraftValue) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { onChange(PluginSettingDraftValue.Text(it)) },
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun SchemaTitle(text: String) {
    // SemiBold titleMedium in primary colour marks the start of each section.
    Text(text = text, color = MonochromeUi.textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
}

@Composable
private fun SchemaBody(text: String) {
    // Body lines use secondary colour, set apart from the titles.
    Text(text = text, color = MonochromeUi.textSecondary, style = MaterialTheme.typography.bodyMedium)
}
