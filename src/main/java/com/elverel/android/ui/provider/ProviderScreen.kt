package com.elverel.android.ui.provider

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.elverel.android.R
import com.elverel.android.feature.provider.domain.model.ProviderCapability
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.voiceasset.api.model.displayLabel
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.app.belowGlobalTopBar
import com.elverel.android.ui.app.monochromeOutlinedTextFieldColors
import com.elverel.android.ui.app.monochromeSwitchColors
import com.elverel.android.ui.viewmodel.ProviderViewModel

/**
 * The Models tab: the providers with a search field and their enabled switches, and the editor of
 * the one being edited (a new one from provider_add, or one tapped in the list).
 */
@Composable
internal fun ProviderScreen(onOpenOnDeviceTtsAssets: () -> Unit) {
    val model = activityViewModel<ProviderViewModel>()
    val providers by model.providers.collectAsState()
    val editingProvider = remember { mutableStateOf<ProviderProfile?>(null) }
    val fetchedModels = remember { mutableStateOf<List<String>>(emptyList()) }
    Column(
        Modifier
            .fillMaxSize()
            .background(MonochromeUi.pageBackground)
            .belowGlobalTopBar(),
    ) {
        val editing = editingProvider.value
        if (editing == null) {
            ProviderList(model, providers, editingProvider, fetchedModels)
        } else {
            ProviderEditor(
                model = model,
                profile = editing,
                isSaved = providers.any { it.id == editing.id },
                editingProvider = editingProvider,
                fetchedModels = fetchedModels,
                onOpenOnDeviceTtsAssets = onOpenOnDeviceTtsAssets,
            )
        }
    }
}

@Composable
private fun ProviderList(
    model: ProviderViewModel,
    providers: List<ProviderProfile>,
    editingProvider: MutableState<ProviderProfile?>,
    fetchedModels: MutableState<List<String>>,
) {
    var query by rememberSaveable { mutableStateOf("") }
    val shown = providers.filter { query.isBlank() || it.name.contains(query, ignoreCase = true) || it.model.contains(query, ignoreCase = true) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            placeholder = { Text(stringResource(R.string.provider_search_placeholder)) },
            singleLine = true,
            colors = monochromeOutlinedTextFieldColors(),
            shape = MonochromeUi.radiusInput,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = { EditProviderAction(model.create(""), editingProvider, fetchedModels)() }) {
            Text(stringResource(R.string.provider_add))
        }
    }
    LazyColumn(
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(shown, key = { it.id }) { provider ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(MonochromeUi.cardBackground, MonochromeUi.radiusListItem)
                    .clickable(onClick = EditProviderAction(provider, editingProvider, fetchedModels))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(provider.name, style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary)
                    Text(
                        listOf(provider.providerType.displayLabel(), provider.model).filter { it.isNotBlank() }.joinToString(" · "),
                        color = MonochromeUi.textSecondary,
                    )
                    Text(
                        provider.capabilities.sorted().map { stringResource(capabilityLabel(it)) }.joinToString(" · "),
                        color = MonochromeUi.textSecondary,
                    )
                }
                Switch(
                    checked = provider.enabled,
                    onCheckedChange = { ToggleProviderAction(model, provider)() },
                    colors = monochromeSwitchColors(),
                )
            }
        }
    }
}

internal fun capabilityLabel(capability: ProviderCapability): Int = when (capability) {
    ProviderCapability.CHAT -> R.string.provider_edit_chat
    ProviderCapability.STT -> R.string.provider_edit_stt
    ProviderCapability.TTS -> R.string.provider_edit_tts
}
