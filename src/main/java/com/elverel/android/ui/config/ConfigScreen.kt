/*
 * Shows the Config tab either as a searchable list of config profiles or as the detail page of
 * one, switching on a profile id kept in saveable state. The list reads profiles, the selected id,
 * bots and providers from ConfigViewModel as Compose state. It calls back into the view model to
 * select, create, save and delete profiles, inside coroutines of the composition's scope. Creating
 * a profile opens it at once. Deleting works on a set of ids checked in manage mode and reports
 * the outcome with a toast.
 */
package com.elverel.android.ui.config

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.feature.bot.domain.model.BotProfile
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.app.appTopBarHeight
import com.elverel.android.ui.app.monochromeOutlinedTextFieldColors
import com.elverel.android.ui.navigation.AppDestination
import com.elverel.android.ui.viewmodel.ConfigViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The Config tab: the profiles, or the one opened in its detail page (a state of this page, kept across tabs). */
@Composable
internal fun ConfigScreen(onOpen: (AppDestination) -> Unit) {
    val viewModel = activityViewModel<ConfigViewModel>()
    // rememberSaveable keeps the open profile across configuration changes and restored instance
    // state; null means the list is shown.
    var openProfileId by rememberSaveable { mutableStateOf<String?>(null) }
    // A delegated local can't be smart cast, so the id is copied to a val before the null check.
    val profileId = openProfileId
    if (profileId != null) {
        ConfigDetailScreen(viewModel, profileId, onBack = { openProfileId = null }, onOpen = onOpen)
    } else {
        ConfigProfileList(viewModel) { openProfileId = it }
    }
}

/**
 * The list keeps its own UI state. query is saveable, while the new-name dialog, manage mode,
 * checked ids and delete confirmation use plain remember and reset when the screen is recreated. A
 * non-null newName means the create dialog is open, holding the name typed so far.
 */
@Composable
private fun ConfigProfileList(viewModel: ConfigViewModel, onOpenProfile: (String) -> Unit) {
    val profiles by viewModel.profiles.collectAsState()
    val selectedId by viewModel.selectedProfileId.collectAsState()
    val bots by viewModel.bots.collectAsState()
    val providers by viewModel.providers.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var query by rememberSaveable { mutableStateOf("") }
    var newName by remember { mutableStateOf<String?>(null) }
    var selecting by remember { mutableStateOf(false) }
    var checked by remember { mutableStateOf(emptySet<String>()) }
    var confirmDelete by remember { mutableStateOf(false) }
    // Filters on the trimmed query, ignoring case. An empty query is contained in every name, so
    // all profiles show; for example " bot " matches "MyBot".
    val shown = profiles.filter { it.name.contains(query.trim(), ignoreCase = true) }
    LazyColumn(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = appTopBarHeight + 8.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                label = { Text(stringResource(R.string.config_search_placeholder)) },
                singleLine = true,
                colors = monochromeOutlinedTextFieldColors(),
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // In manage mode the row shows how many profiles are checked, a delete button enabled only
        // when at least one is, and a cancel that also clears the checks. Otherwise it offers New,
        // which opens the dialog by setting newName to "", and Manage.
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (selecting) {
                    Text(stringResource(R.string.config_selected_count, checked.size), color = MonochromeUi.textPrimary, modifier = Modifier.weight(1f))
                    TextButton(enabled = checked.isNotEmpty(), onClick = { confirmDelete = true }) { Text(stringResource(R.string.config_delete_selected)) }
                    TextButton(onClick = { selecting = false; checked = emptySet() }) { Text(stringResource(R.string.common_cancel)) }
                } else {
                    TextButton(onClick = { newName = "" }) { Text(stringResource(R.string.config_new)) }
                    TextButton(onClick = { selecting = true }) { Text(stringResource(R.string.common_manage)) }
                }
            }
        }
        // Rows are keyed by profile id, so item state follows the profile as filtering changes. A
        // tap toggles the id in the checked set in manage mode and opens the profile otherwise.
        items(shown, key = { it.id }) { profile ->
            val tap = { if (selecting) { checked = if (profile.id in checked) checked - profile.id else checked + profile.id } else { onOpenProfile(profile.id) } }
            Row(
                Modifier.fillMaxWidth().background(MonochromeUi.cardBackground, MonochromeUi.radiusCard).clickable(onClick = tap).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onCheckedChange is null, so the checkbox only shows state and the row's click
                // does the toggling.
                if (selecting) Checkbox(checked = profile.id in checked, onCheckedChange = null)
                Column(Modifier.weight(1f).padding(horizontal = 4.dp)) {
                    Text(profile.name.ifBlank { stringResource(R.string.config_unnamed) }, style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary)
                    Text(profileSummary(context, profile, bots, providers), style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
                }
                // The active profile shows a selected label even in manage mode; other rows get a
                // select button only outside it.
                if (profile.id == selectedId) {
                    Text(stringResource(R.string.common_selected), color = MonochromeUi.textPrimary)
                } else if (!selecting) {
                    // The launch belongs to rememberCoroutineScope, so it is cancelled if the list
                    // leaves composition.
                    TextButton(onClick = { scope.launch { viewModel.select(profile.id) } }) { Text(stringResource(R.string.common_select)) }
                }
            }
        }
    }
    // Shown while newName is non-null. The field writes back to newName, so name is the current
    // text at each recomposition.
    newName?.let { name ->
        AlertDialog(
            onDismissRequest = { newName = null },
            title = { Text(stringResource(R.string.config_new)) },
            text = {
                OutlinedTextField(value = name, onValueChange = { newName = it }, label = { Text(stringResource(R.string.config_name)) }, singleLine = true, colors = monochromeOutlinedTextFieldColors())
            },
            confirmButton = {
                TextButton(onClick = {
                    newName = null
                    scope.launch(Dispatchers.Main) {
                        // The dialog closes before this work starts. A blank or all-space name
                        // falls back to the unnamed label. The profile is created, saved, then
                        // opened; opening replaces this list and with it the scope running this
                        // coroutine, so nothing follows it.
                        val profile = viewModel.create(name.trim().ifBlank { context.getString(R.string.config_unnamed) })
                        viewModel.save(profile)
                        onOpenProfile(profile.id)
                    }
                }) { Text(stringResource(R.string.common_confirm)) }
            },
            dismissButton = { TextButton(onClick = { newName = null }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
    if (confirmDelete) {
        // single is found only when exactly one id is checked and it still names a listed profile.
        // In that case the message uses its name; otherwise it uses the checked count.
        val single = profiles.firstOrNull { it.id == checked.singleOrNull() }
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = { Text(stringResource(R.string.config_delete_confirm_title)) },
            text = {
                Text(
                    if (single != null) stringResource(R.string.config_delete_single_confirm_message, single.name)
                    else stringResource(R.string.config_delete_confirm_message, checked.size),
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    scope.launch(Dispatchers.Main) {
                        // map is eager, so every checked id is deleted in turn even after one
                        // fails. Only the first exception is reported, by its message or, lacking
                        // one, its class name; with no failure the deleted message is shown.
                        val failure = checked.map { viewModel.delete(it) }.firstNotNullOfOrNull { it.exceptionOrNull() }
                        val message = failure?.let { it.message ?: it::class.java.simpleName } ?: context.getString(R.string.config_deleted)
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        // The checks clear and manage mode ends after the toast, whether or not a
                        // delete failed.
                        checked = emptySet()
                        selecting = false
                    }
                }) { Text(stringResource(R.string.common_delete)) }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
}

/** Bots on the profile, its chat model, and which of search, STT, TTS and time awareness are on. */
private fun profileSummary(context: Context, profile: ConfigProfile, bots: List<BotProfile>, providers: List<ProviderProfile>): String = listOfNotNull(
    context.getString(R.string.config_summary_bots, bots.count { it.configProfileId == profile.id }),
    providers.firstOrNull { it.id == profile.defaultChatProviderId }?.let { context.getString(R.string.config_summary_chat_model, it.model.ifBlank { it.name }) },
    context.getString(R.string.config_summary_search_on).takeIf { profile.webSearchEnabled },
    context.getString(R.string.config_summary_stt_on).takeIf { profile.sttEnabled },
    context.getString(R.string.config_summary_tts_on).takeIf { profile.ttsEnabled },
    context.getString(R.string.config_summary_time_on).takeIf { profile.realWorldTimeAwarenessEnabled },
).joinToString(" · ")
