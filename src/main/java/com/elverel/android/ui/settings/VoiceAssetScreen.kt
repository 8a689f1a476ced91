/*
 * Builds the voice asset page from the activity-scoped AssetScreenBindingsViewModel, with all
 * form, selection and busy state held in remembered local states. One document picker serves two
 * paths. With pendingImportAssetId set, the picked file is imported at once as a clip of that set.
 * With it null, the file is kept for the import form. Import, clone, rename and delete run through
 * helper actions and tasks that receive the MutableState holders themselves, so they can update
 * the busy flags, names and messages the page reads. The cloned-voice list is every asset's
 * bindings flattened into (asset, binding) pairs.
 */
package com.elverel.android.ui.settings

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.app.monochromeOutlinedTextFieldColors
import com.elverel.android.ui.common.SubPageScaffold
import com.elverel.android.ui.navigation.AppDestination
import com.elverel.android.ui.voiceasset.AssetSectionHeader
import com.elverel.android.ui.voiceasset.VoiceAssetBindingCard
import com.elverel.android.ui.voiceasset.VoiceAssetClonedVoicesHeader
import com.elverel.android.ui.voiceasset.voiceAssetButtonColors
import com.elverel.android.ui.voiceasset.voiceAssetOutlinedButtonColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Voice assets: the overview, importing reference audio into a new reference set or as one more
 * clip of a set, the reference library, cloning the selected set's voice at a provider and the
 * library of cloned voices with rename and delete.
 */
@Composable
internal fun VoiceAssetScreen(onBack: () -> Unit) {
    // Activity-scoped, so asset and provider state is shared with other screens of the same
    // activity.
    val model = activityViewModel<AssetScreenBindingsViewModel>()
    val assets by model.voiceAssets.collectAsState()
    val providers by model.providerOptions.collectAsState()
    val context = LocalContext.current
    // The import and clone calls toast when they come back from IO, so they resume on the main thread
    // whatever the composition's own dispatcher is.
    val scope = rememberCoroutineScope()
    // Passed to the import helpers and read by the import button, which stays disabled while this
    // is true.
    val isImportingReferenceAudio = remember { mutableStateOf(false) }
    val isCloningVoice = remember { mutableStateOf(false) }
    // An empty id means no set is selected; clone then reports the missing-selection message.
    val selectedReferenceAssetId = remember { mutableStateOf("") }
    // Null means the next picker result fills the import form; an asset id means it becomes a clip
    // of that set.
    val pendingImportAssetId = remember { mutableStateOf<String?>(null) }
    val referenceName = remember { mutableStateOf("") }
    val selectedImportUri = remember { mutableStateOf<Uri?>(null) }
    val selectedImportFileName = remember { mutableStateOf("") }
    val lastVoiceCloneMessage = remember { mutableStateOf("") }
    val showVoiceCloneMessageDialog = remember { mutableStateOf(false) }
    val cloneDisplayName = remember { mutableStateOf("") }
    val renamingBindingId = remember { mutableStateOf("") }
    val renamingBindingName = remember { mutableStateOf("") }
    // Holds one id, so at most one reference set shows its details; an empty string collapses all.
    var expandedReferenceAssetId by remember { mutableStateOf("") }
    // Holds the id of the provider chosen for cloning; cloneModel is filled from that provider's
    // model when it is picked.
    var cloneProviderId by remember { mutableStateOf("") }
    var cloneModel by remember { mutableStateOf("") }
    // Recomputed only when the asset list changes; it supplies the set and cloned-voice counts of
    // the overview.
    val ttsState = remember(assets) { model.ttsAssetState(context) }
    // Only OpenAI-compatible providers are offered for cloning.
    val cloneProviders = providers.filter { it.providerType == ProviderType.OPENAI_COMPATIBLE }
    // Asset A with bindings b1 and b2 and asset B with b3 give [(A, b1), (A, b2), (B, b3)].
    val bindings = assets.flatMap { asset -> asset.bindings.map { asset to it } }

    // A picked file is one more clip of the set that asked for it, or else the import form's file.
    val referenceAudioPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val targetAssetId = pendingImportAssetId.value
        // Cleared before branching so that a cancelled pick cannot leave a stale target that would
        // turn the next form pick into an add-clip import.
        pendingImportAssetId.value = null
        // A null uri means the picker was cancelled, and nothing else changes.
        if (uri != null && targetAssetId != null) {
            // The import runs at once with no form step; the selected-set holder is passed in so
            // the helper can update it.
            scope.launch(Dispatchers.Main) { importReferenceAudio(isImportingReferenceAudio, model, context, uri, targetAssetId, selectedReferenceAssetId) }
        } else if (uri != null) {
            selectedImportUri.value = uri
            // A uri with no last path segment shows an empty file name.
            selectedImportFileName.value = uri.lastPathSegment.orEmpty()
        }
    }
    // These lookups read the lists of the latest composition and return null once an item is gone,
    // so the callbacks below do nothing for removed items.
    val assetOf = { assetId: String -> assets.firstOrNull { it.id == assetId } }
    val bindingOf = { bindingId: String -> bindings.firstOrNull { it.second.id == bindingId } }

    SubPageScaffold(route = AppDestination.VoiceAssets.route, title = stringResource(R.string.asset_tts_voice_assets_title), onBack = onBack) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                VoiceAssetSectionCard {
                    AssetSectionHeader(stringResource(R.string.voice_asset_face_overview), stringResource(R.string.voice_asset_overview_desc))
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Sets and cloned voices come from ttsState, while clips are summed
                        // straight from the assets. Sets with 3 and 2 clips show 5.
                        VoiceAssetMetric(ttsState.referenceAssetCount, stringResource(R.string.voice_asset_metric_reference_sets))
                        VoiceAssetMetric(assets.sumOf { it.clips.size }, stringResource(R.string.voice_asset_metric_clips))
                        VoiceAssetMetric(ttsState.clonedVoiceCount, stringResource(R.string.voice_asset_metric_cloned_voices))
                    }
                    AssetSectionHeader(stringResource(R.string.voice_asset_flow_title), stringResource(R.string.voice_asset_flow_desc))
                }
            }
            item {
                VoiceAssetSectionCard {
                    AssetSectionHeader(stringResource(R.string.voice_asset_import_title), stringResource(R.string.voice_asset_import_desc))
                    // Clears pendingImportAssetId before launching, so the picked file goes to the
                    // form instead of an existing set.
                    OutlinedButton(
                        onClick = { pendingImportAssetId.value = null; referenceAudioPicker.launch(arrayOf("audio/*")) },
                        colors = voiceAssetOutlinedButtonColors(),
                        border = BorderStroke(1.dp, MonochromeUi.border),
                    ) { Text(stringResource(R.string.voice_asset_pick_audio_action)) }
                    if (selectedImportUri.value != null) {
                        Text(stringResource(R.string.voice_asset_selected_audio, selectedImportFileName.value), color = MonochromeUi.textSecondary)
                    }
                    OutlinedTextField(
                        value = referenceName.value,
                        onValueChange = { referenceName.value = it },
                        label = { Text(stringResource(R.string.voice_asset_name_field)) },
                        singleLine = true,
                        colors = monochromeOutlinedTextFieldColors(),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The early return covers a click without a picked file; the form holders are
                    // passed to the helper together with the message and dialog holders.
                    Button(
                        onClick = {
                            val importUri = selectedImportUri.value ?: return@Button
                            scope.launch(Dispatchers.Main) {
                                importReferenceAudioAndReport(
                                    isImportingReferenceAudio, model, context, importUri, referenceName, selectedReferenceAssetId,
                                    selectedImportUri, selectedImportFileName, lastVoiceCloneMessage, showVoiceCloneMessageDialog,
                                )
                            }
                        },
                        enabled = selectedImportUri.value != null && !isImportingReferenceAudio.value,
                        colors = voiceAssetButtonColors(),
                    ) { Text(stringResource(R.string.voice_asset_import_action)) }
                }
            }
            item { AssetSectionHeader(stringResource(R.string.voice_asset_reference_library_title), stringResource(R.string.voice_asset_reference_library_desc)) }
            // Shows a placeholder header when there are no sets; the items block below then adds
            // nothing.
            if (assets.isEmpty()) {
                item { AssetSectionHeader(stringResource(R.string.voice_asset_empty_reference_title), stringResource(R.string.voice_asset_empty_reference_desc)) }
            }
            // Keys are asset ids and must be unique. Clearing the selected set also resets the
            // selection, so cloning cannot point at a cleared set.
            items(assets, key = { it.id }, contentType = VoiceAssetItemContentType) { asset ->
                ReferenceSetCard(
                    asset = asset,
                    selected = asset.id == selectedReferenceAssetId.value,
                    expanded = asset.id == expandedReferenceAssetId,
                    onSelect = { selectedReferenceAssetId.value = asset.id },
                    onToggleExpandedReferenceAsset = { expandedReferenceAssetId = if (expandedReferenceAssetId == it) "" else it },
                    onAddClipToAsset = { assetOf(it)?.let { target -> PickReferenceAudioAction(target, referenceAudioPicker, pendingImportAssetId)() } },
                    onClearReferenceAudio = { assetId ->
                        assetOf(assetId)?.let { ClearReferenceAudioAction(model, it)() }
                        if (selectedReferenceAssetId.value == assetId) selectedReferenceAssetId.value = ""
                        Toast.makeText(context, context.getString(R.string.voice_asset_reference_removed), Toast.LENGTH_SHORT).show()
                    },
                    onDeleteReferenceClip = { assetId, clipId ->
                        val target = assetOf(assetId)
                        target?.clips?.firstOrNull { it.id == clipId }?.let { DeleteReferenceClipAction(model, target, it)() }
                    },
                )
            }
            item {
                VoiceAssetSectionCard {
                    AssetSectionHeader(stringResource(R.string.voice_asset_clone_title), stringResource(R.string.voice_asset_clone_desc))
                    // Tapping the row or its radio sets the provider and resets cloneModel to that
                    // provider's model, which overwrites any model typed before.
                    cloneProviders.forEach { provider ->
                        Row(
                            Modifier.fillMaxWidth().clickable { cloneProviderId = provider.id; cloneModel = provider.model },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = provider.id == cloneProviderId, onClick = { cloneProviderId = provider.id; cloneModel = provider.model })
                            Text(provider.name, color = MonochromeUi.textPrimary)
                        }
                    }
                    // Resolved again on each composition, so a deleted provider or set shows as
                    // not selected.
                    val provider = cloneProviders.firstOrNull { it.id == cloneProviderId }
                    val reference = assetOf(selectedReferenceAssetId.value)
                    Text(stringResource(R.string.voice_asset_clone_ready_provider, provider?.name ?: stringResource(R.string.common_not_selected)), color = MonochromeUi.textSecondary)
                    Text(stringResource(R.string.voice_asset_clone_ready_reference, reference?.name ?: stringResource(R.string.common_not_selected)), color = MonochromeUi.textSecondary)
                    OutlinedTextField(
                        value = cloneModel,
                        onValueChange = { cloneModel = it },
                        label = { Text(stringResource(R.string.voice_asset_provider_model_field)) },
                        singleLine = true,
                        colors = monochromeOutlinedTextFieldColors(),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    OutlinedTextField(
                        value = cloneDisplayName.value,
                        onValueChange = { cloneDisplayName.value = it },
                        label = { Text(stringResource(R.string.voice_asset_clone_name_field)) },
                        singleLine = true,
                        colors = monochromeOutlinedTextFieldColors(),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Without both a provider and a reference set, clicking only opens the message
                    // dialog; nothing is launched.
                    Button(
                        onClick = {
                            if (provider == null || reference == null) {
                                lastVoiceCloneMessage.value = context.getString(R.string.voice_asset_clone_missing_selection)
                                showVoiceCloneMessageDialog.value = true
                            } else {
                                // A blank model field falls back to the provider's own model. An
                                // empty field with a provider model "m1" uses "m1"; copy keeps the
                                // provider's other fields.
                                val profile = provider.copy(model = cloneModel.ifBlank { provider.model })
                                // The task gets isCloningVoice, which disables this button while
                                // true, and the message holders it can fill for the dialog.
                                scope.launch(
                                    Dispatchers.Main,
                                    block = CloneVoiceTask(
                                        isCloningVoice, model, profile, reference, cloneDisplayName, context,
                                        lastVoiceCloneMessage, showVoiceCloneMessageDialog,
                                    ),
                                )
                            }
                        },
                        enabled = !isCloningVoice.value,
                        colors = voiceAssetButtonColors(),
                    ) { Text(stringResource(R.string.voice_asset_clone_action)) }
                    // The last message stays visible inline after the dialog is closed.
                    if (lastVoiceCloneMessage.value.isNotBlank()) Text(lastVoiceCloneMessage.value, color = MonochromeUi.textSecondary)
                }
            }
            item { VoiceAssetClonedVoicesHeader() }
            if (bindings.isEmpty()) {
                item { Text(stringResource(R.string.voice_asset_no_cloned_voices), color = MonochromeUi.textSecondary) }
            }
            // Keys are binding ids, which must be unique across all assets because the list is
            // flattened. The rename-save and delete lambdas ignore their asset argument and act on
            // the owner that bindingOf finds for the id.
            items(bindings, key = { it.second.id }, contentType = VoiceBindingItemContentType) { (asset, binding) ->
                VoiceAssetBindingCard(
                    asset = asset,
                    binding = binding,
                    renamingBindingId = renamingBindingId.value,
                    renamingBindingName = renamingBindingName.value,
                    onRenamingBindingNameChange = RenamingBindingNameChanged(renamingBindingName),
                    onStartRename = BindingRenameStartAction(
                        { bindingId, _ -> bindingOf(bindingId)?.let { StartRenameAction(it.second, renamingBindingId, renamingBindingName)() } },
                        binding,
                    ),
                    onCancelRename = CancelRenameAction(renamingBindingId, renamingBindingName),
                    onSaveRename = BindingRenameSaveAction(
                        { _, bindingId -> bindingOf(bindingId)?.let { (owner, found) -> RenameVoiceBindingAction(model, owner, found, renamingBindingName, renamingBindingId)() } },
                        asset,
                        binding,
                    ),
                    onDelete = BindingDeleteAction(
                        { _, bindingId -> bindingOf(bindingId)?.let { (owner, found) -> DeleteVoiceBindingAction(model, owner, found)() } },
                        asset,
                        binding,
                    ),
                )
            }
        }
    }
    // Drawn outside the scaffold; closing only clears the flag and leaves the message text in
    // place.
    if (showVoiceCloneMessageDialog.value) {
        AlertDialog(
            onDismissRequest = { showVoiceCloneMessageDialog.value = false },
            title = { Text(stringResource(R.string.voice_asset_error_dialog_title)) },
            text = { Text(lastVoiceCloneMessage.value) },
            confirmButton = { TextButton(onClick = { showVoiceCloneMessageDialog.value = false }) { Text(stringResource(R.string.common_close)) } },
        )
    }
}

/** A reference set: its name and clips, select, details with each clip, add clip and clear. */
@Composable
private fun ReferenceSetCard(
    asset: TtsVoiceReferenceAsset,
    selected: Boolean,
    expanded: Boolean,
    onSelect: () -> Unit,
    onToggleExpandedReferenceAsset: (String) -> Unit,
    onAddClipToAsset: (String) -> Unit,
    onClearReferenceAudio: (String) -> Unit,
    onDeleteReferenceClip: (String, String) -> Unit,
) {
    // One stroke is shared by every outlined button of the card.
    val outlineBorder = BorderStroke(1.dp, MonochromeUi.border)
    VoiceAssetSectionCard {
        Text(asset.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary)
        Text(stringResource(R.string.voice_asset_clip_count_value, asset.clips.size), color = MonochromeUi.textSecondary)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Disabled when this set is already selected, so selecting is one-way; choosing
            // another set moves the selection.
            Button(onClick = onSelect, enabled = !selected, modifier = Modifier.weight(1f), colors = voiceAssetButtonColors()) {
                Text(stringResource(if (selected) R.string.common_selected else R.string.common_select))
            }
            // The action objects bind this card's asset to the screen-level callbacks passed in.
            OutlinedButton(onClick = ReferenceAssetToggleAction(onToggleExpandedReferenceAsset, asset), modifier = Modifier.weight(1f), colors = voiceAssetOutlinedButtonColors(), border = outlineBorder) {
                Text(stringResource(if (expanded) R.string.voice_asset_hide_details_action else R.string.voice_asset_show_details_action))
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = ReferenceAssetAddClipAction(onAddClipToAsset, asset), modifier = Modifier.weight(1f), colors = voiceAssetOutlinedButtonColors(), border = outlineBorder) {
                Text(stringResource(R.string.voice_asset_add_clip_action))
            }
            OutlinedButton(onClick = ReferenceAssetClearAudioAction(onClearReferenceAudio, asset), modifier = Modifier.weight(1f), colors = voiceAssetOutlinedButtonColors(), border = outlineBorder) {
                Text(stringResource(R.string.voice_asset_clear_reference_action))
            }
        }
        // Clip details and remove buttons appear only while this set is the expanded one.
        if (expanded) {
            // Built once per card and reused for each clip, with only the clip id passed per
            // button.
            val deleteClip = ReferenceClipDeleteAction(onDeleteReferenceClip, asset)
            asset.clips.forEachIndexed { index, clip ->
                Text(stringResource(R.string.voice_asset_clip_title, index + 1), color = MonochromeUi.textPrimary, fontWeight = FontWeight.SemiBold)
                // Milliseconds become seconds with one decimal: 2500 ms shows "2.5 s". The format
                // uses the default locale, which may put a comma in place of the point.
                Text(stringResource(R.string.voice_asset_duration_value, "%.1f s".format(clip.durationMs / 1000.0)), color = MonochromeUi.textSecondary)
                Text(stringResource(R.string.voice_asset_sample_rate_value, clip.sampleRateHz), color = MonochromeUi.textSecondary)
                Text(stringResource(R.string.voice_asset_local_path_value, clip.localPath), color = MonochromeUi.textSecondary)
                OutlinedButton(onClick = { deleteClip(clip.id) }, colors = voiceAssetOutlinedButtonColors(), border = outlineBorder) {
                    Text(stringResource(R.string.voice_asset_remove_clip_action))
                }
            }
        }
    }
}

@Composable
private fun VoiceAssetMetric(count: Int, label: String) {
    // Shows the count above its label; one of the three overview metrics.
    Column {
        Text(count.toString(), style = MaterialTheme.typography.titleLarge, color = MonochromeUi.textPrimary)
        Text(label, style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
    }
}

@Composable
private fun VoiceAssetSectionCard(content: @Composable ColumnScope.() -> Unit) {
    // Shared card shell: full width, card background and radius, 16 dp padding, and 8 dp between
    // children.
    Column(
        Modifier.fillMaxWidth().background(MonochromeUi.cardBackground, MonochromeUi.radiusCard).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}
