package com.elverel.android.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.feature.voiceasset.api.RuntimeAssetKind
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.common.MonochromeSecondaryActionButton
import com.elverel.android.ui.common.SubPageScaffold
import com.elverel.android.ui.navigation.AppDestination

/** Title, list subtitle and description of each on-device asset's card. */
private fun RuntimeAssetKind.texts(): Triple<Int, Int, Int> = when (this) {
    RuntimeAssetKind.ON_DEVICE_FRAMEWORK -> Triple(R.string.asset_on_device_framework_title, R.string.asset_on_device_framework_list_subtitle, R.string.asset_on_device_framework_desc)
    RuntimeAssetKind.ON_DEVICE_STT -> Triple(R.string.asset_on_device_stt_title, R.string.asset_on_device_stt_list_subtitle, R.string.asset_on_device_stt_desc)
    RuntimeAssetKind.ON_DEVICE_TTS -> Triple(R.string.asset_on_device_tts_title, R.string.asset_on_device_tts_list_subtitle, R.string.asset_on_device_tts_desc)
}

/**
 * Asset management: the on-device framework and the STT and TTS models with their state, download
 * and clear, the outcome of the last of those, and the voice assets card that opens their page.
 */
@Composable
internal fun AssetManagementScreen(onBack: () -> Unit, onOpenVoiceAssets: () -> Unit) {
    val viewModel = activityViewModel<RuntimeAssetViewModel>()
    val assets by viewModel.assets.collectAsState()
    val voiceAssetCount by viewModel.voiceAssetCount.collectAsState()
    val lastAction by viewModel.lastAction.collectAsState()
    LaunchedEffect(Unit) { viewModel.refresh() }
    val frameworkReady = assets.any { it.kind == RuntimeAssetKind.ON_DEVICE_FRAMEWORK && it.installed }
    SubPageScaffold(route = AppDestination.AssetManagement.route, title = stringResource(R.string.nav_asset_management), onBack = onBack) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                SettingsCard(R.string.asset_list_title, R.string.asset_list_desc) {
                    if (lastAction.isNotBlank()) Text(stringResource(R.string.asset_last_action, lastAction), color = MonochromeUi.textPrimary)
                    MonochromeSecondaryActionButton(stringResource(R.string.asset_refresh_action), onClick = { viewModel.refresh() })
                }
            }
            items(assets, key = { it.kind }) { asset ->
                val (title, subtitle, description) = asset.kind.texts()
                SettingsCard(title, subtitle) {
                    Text(stringResource(description), color = MonochromeUi.textSecondary)
                    Text(stringResource(if (asset.installed) R.string.asset_status_ready else R.string.asset_status_not_ready), color = MonochromeUi.textPrimary)
                    if (asset.busy) Text(stringResource(R.string.asset_busy_hint), color = MonochromeUi.textSecondary)
                    if (asset.kind != RuntimeAssetKind.ON_DEVICE_FRAMEWORK && !frameworkReady) {
                        Text(stringResource(R.string.asset_framework_required_hint), color = MonochromeUi.textSecondary)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        MonochromeSecondaryActionButton(stringResource(R.string.asset_download_action), onClick = { viewModel.download(asset.kind) }, enabled = !asset.busy)
                        MonochromeSecondaryActionButton(stringResource(R.string.asset_clear_action), onClick = { viewModel.clear(asset.kind) }, enabled = !asset.busy && asset.installed)
                    }
                }
            }
            item {
                SettingsCard(R.string.asset_tts_voice_assets_title, R.string.asset_tts_voice_assets_desc, Modifier.clickable(onClick = onOpenVoiceAssets)) {
                    Text(stringResource(R.string.asset_tts_voice_assets_list_subtitle, voiceAssetCount), color = MonochromeUi.textPrimary)
                }
            }
        }
    }
}
