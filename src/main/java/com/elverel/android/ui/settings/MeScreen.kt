package com.elverel.android.ui.settings

import android.text.format.Formatter
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.app.appTopBarHeight
import com.elverel.android.ui.common.MonochromeSecondaryActionButton
import com.elverel.android.ui.navigation.AppDestination
import com.elverel.android.ui.viewmodel.RuntimeCacheViewModel

/** The Me tab's cards, each opening its page, in the order they show. */
private val meCards = listOf(
    Triple(AppDestination.QqAccount, R.string.me_card_qq_title, R.string.me_card_qq_subtitle),
    Triple(AppDestination.Settings, R.string.me_card_settings_title, R.string.me_card_settings_subtitle),
    Triple(AppDestination.Logs, R.string.me_card_logs_title, R.string.me_card_logs_subtitle),
    Triple(AppDestination.AssetManagement, R.string.me_card_assets_title, R.string.me_card_assets_subtitle),
    Triple(AppDestination.Backup, R.string.me_card_backup_title, R.string.me_card_backup_subtitle),
    Triple(AppDestination.CronJobs, R.string.me_card_cron_title, R.string.me_card_cron_subtitle),
    Triple(AppDestination.GeofenceRules, R.string.me_card_geofence_title, R.string.me_card_geofence_subtitle),
    Triple(AppDestination.ResourceCenter, R.string.me_card_resource_center_title, R.string.me_card_resource_center_subtitle),
)

/** The Me tab: a card per page it opens, then the runtime cache cleanup. */
@Composable
internal fun MeScreen(onOpen: (AppDestination) -> Unit) {
    val cacheViewModel = activityViewModel<RuntimeCacheViewModel>()
    val cache by cacheViewModel.state.collectAsState()
    val context = LocalContext.current
    var confirmCleanup by remember { mutableStateOf(false) }
    LazyColumn(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = appTopBarHeight + 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items(meCards) { (destination, title, subtitle) ->
            SettingsCard(title, subtitle, Modifier.clickable { onOpen(destination) })
        }
        item {
            SettingsCard(R.string.me_cache_cleanup_title, R.string.me_cache_cleanup_subtitle) {
                Text(Formatter.formatShortFileSize(context, cache.cacheBytes), color = MonochromeUi.textPrimary)
                cacheViewModel.lastResultText(context)?.let { Text(it, color = MonochromeUi.textSecondary) }
                MonochromeSecondaryActionButton(
                    text = stringResource(if (cache.running) R.string.me_cache_cleanup_running else R.string.me_cache_cleanup_action),
                    onClick = { confirmCleanup = true },
                    enabled = !cache.running,
                )
            }
        }
    }
    if (confirmCleanup) {
        AlertDialog(
            onDismissRequest = { confirmCleanup = false },
            title = { Text(stringResource(R.string.me_cache_cleanup_confirm_title)) },
            text = { Text(stringResource(R.string.me_cache_cleanup_confirm_message)) },
            confirmButton = {
                TextButton(onClick = { confirmCleanup = false; cacheViewModel.clearCache() }) { Text(stringResource(R.string.common_confirm)) }
            },
            dismissButton = { TextButton(onClick = { confirmCleanup = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
}

/** A card of the settings pages: its title, subtitle and whatever it holds below them. */
@Composable
internal fun SettingsCard(
    @StringRes title: Int,
    @StringRes subtitle: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(MonochromeUi.cardBackground, MonochromeUi.radiusCard)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(stringResource(title), style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary)
        Text(stringResource(subtitle), style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
        content()
    }
}
