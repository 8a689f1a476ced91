/*
 * Turns a plugin's static config schema and its current drafts into a plain render model. The
 * model is then drawn as one editor per field, reusing the switch and text field from the schema
 * renderer. Building the model settles every field's value, choosing an empty draft when none
 * exists. The renderer then picks the editor by that value's variant. Edits go back by field key
 * to the caller, which owns the drafts.
 */
package com.elverel.android.ui.plugin.schema

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.feature.plugin.presentation.R
import com.elverel.android.model.plugin.PluginStaticConfigFieldType
import com.elverel.android.model.plugin.PluginStaticConfigSchema
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.viewmodel.PluginSettingDraftValue

/**
 * One field ready to draw. The variant of value, not type, decides whether a switch or a text
 * field is used.
 */
data class PluginStaticConfigFieldRenderModel(
    val key: String,
    val type: PluginStaticConfigFieldType,
    val description: String,
    val value: PluginSettingDraftValue,
)

/**
 * Fields appear in this list's order, which the builder takes from the schema.
 */
data class PluginStaticConfigRenderModel(val fields: List<PluginStaticConfigFieldRenderModel>)

/** One row per schema field, in schema order, showing its draft; a field without a draft shows empty (off for BOOL). */
fun buildPluginStaticConfigRenderModel(
    schema: PluginStaticConfigSchema,
    draftValues: Map<String, PluginSettingDraftValue>,
): PluginStaticConfigRenderModel = PluginStaticConfigRenderModel(
    schema.fields.map { field ->
        val empty = if (field.type == PluginStaticConfigFieldType.BOOL) PluginSettingDraftValue.Toggle(false) else PluginSettingDraftValue.Text("")
        /**
         * A draft found under the key is used as is, whatever its variant. With none, a BOOL field
         * becomes Toggle(false), so its switch shows off, and any other type becomes Text(""), an
         * empty text field.
         */
        PluginStaticConfigFieldRenderModel(field.key, field.type, field.description, draftValues[field.key] ?: empty)
    },
)

/** The static config editors; each edit goes by key to [onDraftChange], and nothing is editable unless [enabled]. */
@Composable
fun PluginStaticConfigRenderer(
    model: PluginStaticConfigRenderModel,
    onDraftChange: (String, PluginSettingDraftValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The 8 dp spacing separates the empty message or each editor.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // With no fields, only the empty message appears; the forEach below draws nothing.
        if (model.fields.isEmpty()) {
            Text(stringResource(R.string.plugin_config_empty_message), color = MonochromeUi.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        // The key doubles as each editor's label. The description shows only as the text field's
        // placeholder, so switches show no description.
        model.fields.forEach { field ->
            when (val value = field.value) {
                is PluginSettingDraftValue.Toggle -> DraftSwitch(field.key, value.value, enabled) { onDraftChange(field.key, it) }
                is PluginSettingDraftValue.Text -> DraftTextField(field.key, value.value, field.description, enabled) { onDraftChange(field.key, it) }
            }
        }
    }
}
