/*
 * Compose UI for the cloned-voice library: a section header, plus one card for each binding
 * between a reference asset and a cloned voice. The card holds no state of its own. It reads which
 * binding is being renamed and the draft name from its parameters, and reports every edit or click
 * through callbacks. The caller must therefore update renamingBindingId and renamingBindingName
 * before a card switches mode or its text changes.
 */
package com.elverel.android.ui.voiceasset

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elverel.android.feature.voiceasset.api.R
import com.elverel.android.feature.voiceasset.api.model.ClonedVoiceBinding
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import com.elverel.android.feature.voiceasset.api.model.displayLabel
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.monochromeOutlinedTextFieldColors

/**
 * Shows the section title and description as localized strings from the voice-asset resources.
 */
@Composable
fun VoiceAssetClonedVoicesHeader() {
    AssetSectionHeader(
        stringResource(R.string.voice_asset_cloned_library_title),
        stringResource(R.string.voice_asset_cloned_library_desc),
    )
}

/**
 * asset supplies only the origin name shown on the card, and binding supplies the id and the
 * displayed fields. Only a card whose binding.id equals renamingBindingId enters edit mode. With
 * renamingBindingId "b1", the card for "b1" shows the editor and a card for "b2" shows its
 * details.
 */
@Composable
fun VoiceAssetBindingCard(
    asset: TtsVoiceReferenceAsset,
    binding: ClonedVoiceBinding,
    renamingBindingId: String,
    renamingBindingName: String,
    onRenamingBindingNameChange: (String) -> Unit,
    onStartRename: () -> Unit,
    onCancelRename: () -> Unit,
    onSaveRename: () -> Unit,
    onDelete: () -> Unit,
) {
    Surface(shape = RoundedCornerShape(14.dp), color = MonochromeUi.cardBackground, tonalElevation = 0.dp) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The binding being renamed shows an inline editor instead of its details
            if (renamingBindingId == binding.id) {
                // The field is fully controlled: it shows renamingBindingName and forwards each
                // keystroke to onRenamingBindingNameChange, so typed text appears only once the
                // caller passes it back.
                OutlinedTextField(
                    value = renamingBindingName,
                    onValueChange = onRenamingBindingNameChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.voice_asset_binding_name)) },
                    colors = monochromeOutlinedTextFieldColors(),
                )
                // weight(1f) on both buttons splits the row width equally between save and cancel.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // onSaveRename receives no argument, so whoever handles it must read the draft
                    // name from the state it passed in as renamingBindingName.
                    Button(onClick = onSaveRename, modifier = Modifier.weight(1f), colors = voiceAssetButtonColors()) { Text(stringResource(R.string.voice_asset_rename)) }
                    OutlinedButton(onClick = onCancelRename, modifier = Modifier.weight(1f), colors = voiceAssetOutlinedButtonColors(), border = BorderStroke(1.dp, MonochromeUi.border)) { Text(stringResource(R.string.voice_asset_cancel)) }
                }
            } else {
                Text(binding.displayName, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
                // Joins the provider label and the model with " / ", so label "A" and model "m"
                // read "A / m".
                Text(binding.providerType.displayLabel() + " / " + binding.model, color = MonochromeUi.textSecondary)
                // The asset name fills the placeholder of the voice_asset_origin_value string.
                Text(stringResource(R.string.voice_asset_origin_value, asset.name), color = MonochromeUi.textSecondary)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    OutlinedButton(onClick = onStartRename, modifier = Modifier.weight(1f), colors = voiceAssetOutlinedButtonColors(), border = BorderStroke(1.dp, MonochromeUi.border)) { Text(stringResource(R.string.voice_asset_rename)) }
                    // onDelete fires straight from the click, and this card asks for no
                    // confirmation.
                    OutlinedButton(onClick = onDelete, modifier = Modifier.weight(1f), colors = voiceAssetOutlinedButtonColors(), border = BorderStroke(1.dp, MonochromeUi.border)) { Text(stringResource(R.string.voice_asset_delete)) }
                }
            }
        }
    }
}
