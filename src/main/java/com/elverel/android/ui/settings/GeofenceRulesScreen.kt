package com.elverel.android.ui.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.feature.geofence.domain.model.GeofenceExecutionRecord
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.feature.geofence.presentation.GeofenceRuleUiListItemPresentation
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.common.SubPageScaffold
import com.elverel.android.ui.navigation.AppDestination
import kotlinx.coroutines.launch

/** The geofence rules as pages of cards, the step-by-step editor, runs, delete and the location permission explanation. */
@Composable
internal fun GeofenceRulesScreen(onBack: () -> Unit) {
    val viewModel = activityViewModel<GeofenceRulesViewModel>()
    val state by viewModel.uiState.collectAsState()
    val editingRuleId = remember { mutableStateOf<String?>(null) }
    val pendingDeleteRuleId = remember { mutableStateOf<String?>(null) }
    val requestedPage = remember { mutableStateOf(state.page.currentPage) }
    var runsRule by remember { mutableStateOf<GeofenceRule?>(null) }
    var dismissedMessage by remember { mutableStateOf(state.message) }
    val onShowRuns = { rule: GeofenceRule -> runsRule = rule; viewModel.showRuns(rule); Unit }
    val pagerState = rememberPagerState(initialPage = state.page.currentPage - 1) { state.page.totalPages }
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) { viewModel.refresh() }
    LaunchedEffect(pagerState, state.page) { snapshotFlow { pagerState.currentPage }.collect(RequestedPageCollector<Int>(state.page, requestedPage)) }
    LaunchedEffect(requestedPage.value) { viewModel.requestPage(requestedPage.value) }
    LaunchedEffect(state.page.totalPages) {
        if (pagerState.currentPage >= state.page.totalPages) animateToClampedPage(pagerState, pagerState.currentPage, state.page)
    }
    SubPageScaffold(route = AppDestination.GeofenceRules.route, title = stringResource(R.string.geofence_rules_title), onBack = onBack) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            Column(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                if (!state.permission.canRegister) BackgroundLocationCard(state.permission.fineLocationGranted, viewModel::onPermissionResult)
                if (state.rules.isEmpty()) Text(stringResource(R.string.geofence_rules_empty_hint), color = MonochromeUi.textSecondary)
                if (state.page.totalPages > 1) {
                    Row {
                        TextButton(onClick = { scope.launch { animateToPreviousPage(pagerState, state.page.currentPage) } }) {
                            Text(stringResource(R.string.geofence_dialog_previous))
                        }
                        TextButton(onClick = { scope.launch { animateToTargetPage(pagerState, (state.page.currentPage + 1).coerceAtMost(state.page.totalPages)) } }) {
                            Text(stringResource(R.string.geofence_dialog_next))
                        }
                    }
                }
                HorizontalPager(pagerState, Modifier.weight(1f)) { index ->
                    val items = if (index == state.page.currentPage - 1) state.page.items else emptyList()
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 88.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        items(items.size, key = ItemKeyAt({ (it as GeofenceRuleUiListItemPresentation).ruleId }, items), contentType = IndexedItemLookup(items)) { i ->
                            val item = items[i]
                            GeofenceRuleCard(
                                item, state.rules.firstOrNull { it.ruleId == item.ruleId },
                                onToggle = PauseOrResumeRuleAction(item, { viewModel.setEnabled(it, false) }, { viewModel.setEnabled(it, true) }),
                                onEdit = EditRuleAction(item, editingRuleId),
                                onRuns = ShowRunsForRuleAction(state.rules, onShowRuns, item),
                                onDelete = SetPendingDeleteRuleAction(item, pendingDeleteRuleId),
                            )
                        }
                    }
                }
            }
            FloatingActionButton(
                onClick = { setEditingRuleId(editingRuleId, "") },
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                containerColor = MonochromeUi.fabBackground,
                contentColor = MonochromeUi.fabContent,
            ) { Text(stringResource(R.string.geofence_rules_add_content_description), Modifier.padding(horizontal = 16.dp)) }
        }
    }
    editingRuleId.value?.let { ruleId ->
        GeofenceRuleEditorDialog(
            rule = state.rules.firstOrNull { it.ruleId == ruleId },
            state = state,
            currentLocationSelector = viewModel::currentLocationSelector,
            onSave = { rule -> viewModel.save(rule); setEditingRuleId(editingRuleId, null) },
            onDismiss = { setEditingRuleId(editingRuleId, null) },
        )
    }
    pendingDeleteRuleId.value?.let { ruleId ->
        AlertDialog(
            onDismissRequest = { setPendingDeleteRuleId(pendingDeleteRuleId, null) },
            title = { Text(stringResource(R.string.geofence_delete_confirm_title)) },
            text = { Text(stringResource(R.string.geofence_delete_confirm_message, state.rules.firstOrNull { it.ruleId == ruleId }?.name.orEmpty())) },
            confirmButton = {
                TextButton(onClick = { viewModel.delete(ruleId); setPendingDeleteRuleId(pendingDeleteRuleId, null) }) {
                    Text(stringResource(R.string.geofence_action_delete))
                }
            },
            dismissButton = { TextButton(onClick = { setPendingDeleteRuleId(pendingDeleteRuleId, null) }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
    runsRule?.let { rule -> GeofenceRunsDialog(rule, state.runsRuleId == rule.ruleId, state.runs) { runsRule = null } }
    if (state.message.isNotBlank() && state.message != dismissedMessage) {
        AlertDialog(
            onDismissRequest = { dismissedMessage = state.message },
            title = { Text(stringResource(R.string.geofence_operation_error_title)) },
            text = { Text(state.message) },
            confirmButton = { TextButton(onClick = { dismissedMessage = state.message }) { Text(stringResource(R.string.common_close)) } },
        )
    }
}

@Composable
private fun GeofenceRuleCard(
    item: GeofenceRuleUiListItemPresentation,
    rule: GeofenceRule?,
    onToggle: () -> Unit,
    onEdit: () -> Unit,
    onRuns: () -> Unit,
    onDelete: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().background(MonochromeUi.cardBackground, MonochromeUi.radiusCard).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(item.name, style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary)
        val triggers = listOfNotNull(
            stringResource(R.string.geofence_trigger_enter).takeIf { rule?.triggerEnter == true },
            stringResource(R.string.geofence_trigger_exit).takeIf { rule?.triggerExit == true },
            stringResource(R.string.geofence_trigger_dwell).takeIf { rule?.triggerDwell == true },
        ).joinToString()
        listOfNotNull(
            stringResource(R.string.geofence_card_region, item.regionSummary),
            stringResource(R.string.geofence_card_triggers, triggers),
            stringResource(R.string.geofence_card_action, item.actionType.storageValue),
            stringResource(R.string.geofence_card_status, item.status.ifBlank { "—" }),
            stringResource(R.string.geofence_card_last_triggered, formatMillis(item.lastTriggeredAt)),
            item.lastError.takeIf { it.isNotBlank() }?.let { stringResource(R.string.geofence_card_error, it) },
        ).forEach { Text(it, color = MonochromeUi.textSecondary) }
        SwitchRow(R.string.geofence_card_enabled, item.enabled) { onToggle() }
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            TextButton(onClick = onEdit) { Text(stringResource(R.string.geofence_action_edit)) }
            TextButton(onClick = onRuns) { Text(stringResource(R.string.geofence_action_runs)) }
            TextButton(onClick = onDelete) { Text(stringResource(R.string.geofence_action_delete)) }
        }
    }
}

/** Geofences fire in the background: asks for the location permissions, or opens the app's settings to grant them. */
@Composable
private fun BackgroundLocationCard(fineLocationGranted: Boolean, onResult: () -> Unit) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onResult() }
    Column(
        Modifier.fillMaxWidth().background(MonochromeUi.cardAltBackground, MonochromeUi.radiusCard).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(stringResource(R.string.geofence_background_location_title), style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary)
        Text(stringResource(R.string.geofence_background_location_message), color = MonochromeUi.textSecondary)
        Row {
            TextButton(onClick = {
                // The background permission is asked for on its own, once the foreground one is held.
                launcher.launch(
                    if (fineLocationGranted) arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                )
            }) { Text(stringResource(R.string.geofence_background_location_explain_action)) }
            TextButton(onClick = {
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
            }) { Text(stringResource(R.string.geofence_background_location_open_settings)) }
        }
    }
}

/** A rule's recent runs, loading until the view model has them. */
@Composable
private fun GeofenceRunsDialog(rule: GeofenceRule, loaded: Boolean, runs: List<GeofenceExecutionRecord>, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("${stringResource(R.string.geofence_runs_title)} · ${rule.name}") },
        text = {
            when {
                !loaded -> Text(stringResource(R.string.geofence_runs_loading))
                runs.isEmpty() -> Text(stringResource(R.string.geofence_runs_empty))
                else -> LazyColumn(Modifier.heightIn(max = 400.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(runs.size, key = IndexedItemKey({ i, run -> (run as GeofenceExecutionRecord).executionId.ifBlank { "$i" } }, runs), contentType = { NullItemKey(runs[it]) }) { i ->
                        val run = runs[i]
                        Column {
                            Text(stringResource(R.string.geofence_runs_status_line, run.status, run.transition), color = MonochromeUi.textPrimary)
                            Text(stringResource(R.string.geofence_runs_time_line, formatMillis(run.startedAt)), color = MonochromeUi.textSecondary)
                            if (run.errorCode.isNotBlank()) Text(stringResource(R.string.geofence_runs_error_code, run.errorCode), color = MonochromeUi.textSecondary)
                            if (run.errorMessage.isNotBlank()) Text(stringResource(R.string.geofence_runs_error, run.errorMessage), color = MonochromeUi.textSecondary)
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_close)) } },
    )
}
