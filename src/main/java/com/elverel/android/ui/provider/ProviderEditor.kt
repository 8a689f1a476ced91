/*
 * Edits one provider profile in place through the editingProvider state. The form's fields, type
 * chips, model picker and capability switches all write a changed copy of the profile back there,
 * and nulling that state closes the editor. Capability checks run in coroutines from the
 * composition scope. Each has its own busy flag, which disables its button while it runs, and each
 * writes its result into the edited profile. Save and delete call the view model and close the
 * editor once they succeed. Local UI state such as the dialog flag, model menu, voice text and STT
 * transcript lives in remember blocks.
 */
package com.elverel.android.ui.provider

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.elverel.android.R
import com.elverel.android.feature.provider.domain.model.FeatureSupportState
import com.elverel.android.feature.provider.domain.model.ProviderCapability
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.feature.voiceasset.api.model.displayLabel
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.monochromeOutlinedTextFieldColors
import com.elverel.android.ui.app.monochromeSwitchColors
import com.elverel.android.ui.viewmodel.ProviderViewModel

import kotlinx.coroutines.launch

/**
 * The form of one provider: its fields, the model list to pick from, its capabilities and their
 * checks (each result is kept in the form and saved with it), save and delete.
 */
@Composable
internal fun ProviderEditor(
    model: ProviderViewModel,
    profile: ProviderProfile,
    isSaved: Boolean,
    editingProvider: MutableState<ProviderProfile?>,
    fetchedModels: MutableState<List<String>>,
    onOpenOnDeviceTtsAssets: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each check has its own flag, so different checks can run at once and each button disables
    // only itself.
    val isFetchingModels = remember { mutableStateOf(false) }
    val isCheckingMultimodal = remember { mutableStateOf(false) }
    val isCheckingStreaming = remember { mutableStateOf(false) }
    val isCheckingStt = remember { mutableStateOf(false) }
    val isCheckingTts = remember { mutableStateOf(false) }
    // Keyed by profile.id, so opening another provider clears the STT preview.
    var sttTranscript by remember(profile.id) { mutableStateOf("") }
    // Keyed by profile.id so the text resets to the joined voice list when another provider opens.
    var voiceOptionsText by remember(profile.id) { mutableStateOf(profile.ttsVoiceOptions.joinToString(", ")) }
    var confirmingDelete by remember { mutableStateOf(false) }
    var choosingModel by remember { mutableStateOf(false) }
    // Applies the change to the latest value in editingProvider rather than to the profile
    // parameter. Each edit builds on the newest state, and an edit made after the editor was
    // closed (value null) leaves it null.
    fun update(change: (ProviderProfile) -> ProviderProfile) {
        editingProvider.value = editingProvider.value?.let(change)
    }
    // Back closes the editor without saving, the same as the Back button.
    BackHandler { editingProvider.value = null }

    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = { editingProvider.value = null }) { Text(stringResource(R.string.common_back)) }
        Text(profile.name, Modifier.weight(1f), color = MonochromeUi.textPrimary)
        // Delete is offered only for a profile that has been saved.
        if (isSaved) {
            TextButton(onClick = { confirmingDelete = true }) { Text(stringResource(R.string.common_delete)) }
        }
        TextButton(onClick = {
            scope.launch {
                // The editor closes only after save returns; if save throws, the close line is
                // never reached and the editor stays open.
                model.save(profile)
                editingProvider.value = null
            }
        }) { Text(stringResource(R.string.common_save)) }
    }
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        FormField(R.string.provider_field_name, profile.name) { value -> update { it.copy(name = value) } }
        Text(stringResource(R.string.provider_field_type), color = MonochromeUi.textSecondary)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ProviderType.entries.forEach { type ->
                FilterChip(
                    selected = profile.providerType == type,
                    onClick = { update { it.copy(providerType = type) } },
                    label = { Text(type.displayLabel()) },
                )
            }
        }
        FormField(R.string.provider_field_base_url, profile.baseUrl) { value -> update { it.copy(baseUrl = value) } }
        FormField(R.string.provider_field_api_key, profile.apiKey, secret = true) { value -> update { it.copy(apiKey = value) } }
        // CHAT outranks STT when choosing the model placeholder. For example, capabilities {STT,
        // TTS} give the STT hint, and a profile with none of these capabilities gets the TTS hint.
        val placeholder = when {
            ProviderCapability.CHAT in profile.capabilities -> R.string.provider_placeholder_agent
            ProviderCapability.STT in profile.capabilities -> R.string.provider_placeholder_stt
            else -> R.string.provider_placeholder_tts
        }
        Box {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight instead of the default full width leaves room for the pull button in the
                // same row.
                FormField(R.string.provider_field_model, profile.model, placeholder, modifier = Modifier.weight(1f)) { value -> update { it.copy(model = value) } }
                TextButton(
                    enabled = !isFetchingModels.value,
                    onClick = {
                        scope.launch {
                            // The menu opens only if fetchedModels holds at least one id once this
                            // call returns, so an empty result shows no menu.
                            fetchProviderModels(isFetchingModels, model, profile, context, fetchedModels)
                            choosingModel = fetchedModels.value.isNotEmpty()
                        }
                    },
                ) { Text(stringResource(R.string.provider_pull_models)) }
            }
            DropdownMenu(expanded = choosingModel, onDismissRequest = { choosingModel = false }) {
                Text(stringResource(R.string.provider_choose), Modifier.padding(horizontal = 12.dp, vertical = 8.dp), color = MonochromeUi.textSecondary)
                // Picking an id writes it as the profile's model and closes the menu; the list
                // stays in fetchedModels for the next opening.
                fetchedModels.value.forEach { id ->
                    DropdownMenuItem(text = { Text(id) }, onClick = {
                        update { it.copy(model = id) }
                        choosingModel = false
                    })
                }
            }
        }
        // Every capability gets a row. As in DraftSwitch, the row is the toggle target and the
        // Switch only shows state.
        ProviderCapability.entries.forEach { capability ->
            Row(
                Modifier.toggleable(
                    value = capability in profile.capabilities,
                    role = Role.Switch,
                    onValueChange = { on -> update { it.copy(capabilities = if (on) it.capabilities + capability else it.capabilities - capability) } },
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(capabilityLabel(capability)), Modifier.weight(1f), color = MonochromeUi.textPrimary)
                Switch(checked = capability in profile.capabilities, onCheckedChange = null, colors = monochromeSwitchColors())
            }
        }
        // Voice options are editable only while TTS is enabled.
        if (ProviderCapability.TTS in profile.capabilities) {
            FormField(R.string.provider_tts_voice_options_field, voiceOptionsText) { value ->
                voiceOptionsText = value
                // The raw text is kept apart from the parsed list so that separators being typed
                // stay visible. For example, "a, b,,c " is stored as [a, b, c] while the field
                // still shows exactly what was typed.
                update { it.copy(ttsVoiceOptions = value.split(',').map(String::trim).filter(String::isNotEmpty)) }
            }
        }
        // On-device providers get hints for their enabled speech capabilities and a shortcut to
        // the TTS asset screen.
        if (profile.providerType == ProviderType.ON_DEVICE) {
            if (ProviderCapability.STT in profile.capabilities) Text(stringResource(R.string.provider_local_stt_model_hint), color = MonochromeUi.textSecondary)
            if (ProviderCapability.TTS in profile.capabilities) {
                Text(stringResource(R.string.provider_local_tts_model_hint), color = MonochromeUi.textSecondary)
                // Readiness is checked once when this branch enters composition and is kept across
                // recompositions.
                val ready = remember { model.isOnDeviceTtsReady(context) }
                Text(stringResource(if (ready) R.string.provider_local_tts_ready_desc else R.string.provider_local_tts_asset_required), color = MonochromeUi.textSecondary)
            }
            TextButton(onClick = onOpenOnDeviceTtsAssets) { Text(stringResource(R.string.provider_open_on_device_tts_assets)) }
        }
        Text(stringResource(R.string.provider_capability_check_title), style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary)
        CheckButton(R.string.provider_check_multimodal, isCheckingMultimodal) {
            scope.launch {
                // The callback writes both the rule result and the probe result into the edited
                // profile in one update.
                probeMultimodalSupport(model, profile, { rule, probe ->
                    update { it.copy(multimodalRuleSupport = rule, multimodalProbeSupport = probe) }
                }, isCheckingMultimodal, context)
            }
        }
        SupportLine(R.string.provider_support_rule, profile.multimodalRuleSupport)
        SupportLine(R.string.provider_support_probe, profile.multimodalProbeSupport)
        CheckButton(R.string.provider_check_native_streaming, isCheckingStreaming) {
            scope.launch {
                isCheckingStreaming.value = true
                // A failure shows a toast with the exception message, or its class name when the
                // message is null, and records UNKNOWN. Since runCatching catches it, the flag
                // below is cleared on both paths.
                val state = runCatching { model.probeNativeStreamingSupport(profile) }
                    .onFailure { Toast.makeText(context, it.message ?: it.javaClass.simpleName, Toast.LENGTH_LONG).show() }
                    .getOrDefault(FeatureSupportState.UNKNOWN)
                update { it.copy(nativeStreamingProbeSupport = state) }
                isCheckingStreaming.value = false
            }
        }
        SupportLine(R.string.provider_support_native_streaming_probe, profile.nativeStreamingProbeSupport)
        CheckButton(R.string.provider_check_stt, isCheckingStt) {
            scope.launch {
                // A null transcript becomes empty, which hides the preview line below.
                probeSttSupport(isCheckingStt, model, profile, context) { state, transcript ->
                    update { it.copy(sttProbeSupport = state) }
                    sttTranscript = transcript.orEmpty()
                }
            }
        }
        SupportLine(R.string.provider_support_stt_probe, profile.sttProbeSupport)
        // The preview appears only when the last STT check returned non-blank text.
        if (sttTranscript.isNotBlank()) Text(stringResource(R.string.provider_stt_preview, sttTranscript), color = MonochromeUi.textSecondary)
        CheckButton(R.string.provider_check_tts, isCheckingTts) {
            scope.launch {
                // Only the TTS support state is written back; this check has no preview.
                probeTtsSupport(isCheckingTts, model, profile, context) { state -> update { it.copy(ttsProbeSupport = state) } }
            }
        }
        SupportLine(R.string.provider_support_tts_probe, profile.ttsProbeSupport)
    }

    // Confirm closes the dialog first, then deletes by id. On success the editor closes; on
    // failure a toast shows the error and the editor stays open.
    if (confirmingDelete) {
        AlertDialog(
            onDismissRequest = { confirmingDelete = false },
            text = { Text(stringResource(R.string.provider_delete_confirm_message, profile.name)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmingDelete = false
                    scope.launch {
                        model.delete(profile.id)
                            .onSuccess { editingProvider.value = null }
                            .onFailure { Toast.makeText(context, it.message ?: it.javaClass.simpleName, Toast.LENGTH_LONG).show() }
                    }
                }) { Text(stringResource(R.string.common_confirm)) }
            },
            dismissButton = { TextButton(onClick = { confirmingDelete = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
}

/**
 * Label and placeholder are string resource ids. The field is single-line, and secret masks the
 * text with a password transformation, as for the API key. Callers may swap the default full-width
 * modifier, as the model field does.
 */
@Composable
private fun FormField(
    label: Int,
    value: String,
    placeholder: Int? = null,
    secret: Boolean = false,
    modifier: Modifier = Modifier.fillMaxWidth(),
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        placeholder = placeholder?.let { { Text(stringResource(it)) } },
        singleLine = true,
        visualTransformation = if (secret) PasswordVisualTransformation() else VisualTransformation.None,
        colors = monochromeOutlinedTextFieldColors(),
        shape = MonochromeUi.radiusInput,
        modifier = modifier,
    )
}

/**
 * The button stays disabled while its flag is true, so a second tap cannot start another check of
 * the same kind.
 */
@Composable
private fun CheckButton(label: Int, isChecking: MutableState<Boolean>, onClick: () -> Unit) {
    TextButton(enabled = !isChecking.value, onClick = onClick) { Text(stringResource(label)) }
}

/**
 * Maps the support state to a yes, no or unknown string and formats it into the label resource as
 * its argument.
 */
@Composable
private fun SupportLine(label: Int, state: FeatureSupportState) {
    val answer = when (state) {
        FeatureSupportState.SUPPORTED -> R.string.provider_support_yes
        FeatureSupportState.UNSUPPORTED -> R.string.provider_support_no
        FeatureSupportState.UNKNOWN -> R.string.provider_support_unknown
    }
    Text(stringResource(label, stringResource(answer)), color = MonochromeUi.textSecondary)
}
