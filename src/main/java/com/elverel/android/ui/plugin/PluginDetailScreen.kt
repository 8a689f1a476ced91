/*
 * Draws an installed plugin's detail screen, switching between an overview and its config,
 * workspace and logs pages through one saveable page value. The overview fills lazy-list items
 * from the install record, the manifest snapshot and the plugin's governance entry in the screen
 * state. It ends with an action card whose buttons either change the page or call the view model;
 * disable and uninstall ask for confirmation first. The upgrade dialog renders a
 * PluginUpgradeDialogState, the logs page reads the shared log bus filtered to this plugin, and
 * two helpers map risk and review values to string resources.
 */
package com.elverel.android.ui.plugin

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogCleanupSettings
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginPermissionDeclaration
import com.elverel.android.model.plugin.PluginReviewState
import com.elverel.android.model.plugin.PluginRiskLevel
import com.elverel.android.model.plugin.PluginStaticConfigSchema
import com.elverel.android.model.plugin.PluginUninstallPolicy
import com.elverel.android.ui.common.MonochromeSecondaryActionButton
import com.elverel.android.ui.common.SubPageScaffold
import com.elverel.android.ui.navigation.AppDestination
import com.elverel.android.ui.viewmodel.PluginActionFeedback
import com.elverel.android.ui.viewmodel.PluginHostWorkspaceUiState
import com.elverel.android.ui.viewmodel.PluginSchemaUiState
import com.elverel.android.ui.viewmodel.PluginScreenUiState
import com.elverel.android.ui.viewmodel.PluginStaticConfigUiState
import com.elverel.android.ui.viewmodel.PluginUpgradeDialogState
import com.elverel.android.ui.viewmodel.PluginViewModel

/**
 * Overview is the hub: the other pages open only from its action buttons, and back from any of
 * them returns to it.
 */
private enum class PluginDetailPage { Overview, Config, Workspace, Logs }

/** A plugin's detail page and, from its actions, its config, workspace and logs pages; back returns to the library. */
@Composable
internal fun PluginDetailScreen(viewModel: PluginViewModel, state: PluginScreenUiState, record: PluginInstallRecord) {
    // Keyed by plugin id, so opening another plugin starts on Overview; saveable, so the page
    // survives activity recreation.
    var page by rememberSaveable(record.pluginId) { mutableStateOf(PluginDetailPage.Overview) }
    // System back and the scaffold's back arrow share this. A sub-page goes back to Overview, and
    // Overview clears the shown plugin through showPluginDetail(null).
    val back = { if (page == PluginDetailPage.Overview) viewModel.showPluginDetail(null) else page = PluginDetailPage.Overview }
    BackHandler(onBack = back)
    val title = when (page) {
        PluginDetailPage.Overview -> record.manifestSnapshot.title
        PluginDetailPage.Config -> stringResource(R.string.plugin_config_title)
        PluginDetailPage.Workspace -> stringResource(R.string.plugin_workspace_title)
        PluginDetailPage.Logs -> stringResource(R.string.plugin_logs_title)
    }
    SubPageScaffold(route = AppDestination.Plugins.route, title = title, onBack = back) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The feedback line sits outside the keyed list, so it stays in place while pages
            // switch.
            PluginFeedbackLine(state)
            // Each page starts at its top rather than where the previous page was scrolled to.
            key(page) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Overview and Config add one lazy item per card, while Workspace and Logs
                    // each put a whole Column into a single item.
                    when (page) {
                        // The action card changes the page through this callback.
                        PluginDetailPage.Overview -> overview(viewModel, state, record) { page = it }
                        PluginDetailPage.Config -> config(viewModel, state)
                        PluginDetailPage.Workspace -> item { WorkspacePage(viewModel, state, record) }
                        PluginDetailPage.Logs -> item { LogsPage(viewModel, record.pluginId) }
                    }
                }
            }
        }
    }
}

private fun LazyListScope.overview(
    viewModel: PluginViewModel,
    state: PluginScreenUiState,
    record: PluginInstallRecord,
    onOpen: (PluginDetailPage) -> Unit,
) {
    val manifest = record.manifestSnapshot
    // May be null, in which case the governance lines and the trigger details below are left out.
    val governance = state.governance[record.pluginId]
    item {
        // A blank description is passed as null rather than as empty text.
        PluginSectionCard(stringResource(R.string.plugin_detail_overview_title), manifest.description.ifBlank { null }) {
            PluginLine(stringResource(R.string.plugin_field_author, manifest.author))
            PluginLine(stringResource(R.string.plugin_field_installed_version, record.installedVersion))
            PluginLine(
                stringResource(
                    R.string.plugin_field_install_status,
                    stringResource(if (record.enabled) R.string.plugin_local_status_enabled else R.string.plugin_local_status_disabled),
                ),
            )
        }
    }
    item {
        PluginSectionCard(stringResource(R.string.plugin_detail_identity_group_title)) {
            PluginLine(record.pluginId)
            PluginLine(stringResource(R.string.plugin_field_protocol, manifest.protocolVersion))
            PluginLine(stringResource(R.string.plugin_field_risk_level, stringResource(manifest.riskLevel.labelRes())))
        }
    }
    item {
        PluginSectionCard(stringResource(R.string.plugin_detail_source_title)) {
            PluginLine(stringResource(R.string.plugin_field_source_label, stringResource(record.sourceType.labelRes())))
            PluginLine(stringResource(R.string.plugin_field_source_location, record.sourceLocation))
            // Only records with a catalog source id get this line.
            record.catalogSourceId?.let { PluginLine(stringResource(R.string.plugin_field_repository_name_or_host, it)) }
            PluginLine(stringResource(R.string.plugin_field_last_updated, formatPluginTime(record.lastUpdatedAt)))
        }
    }
    item {
        PluginSectionCard(stringResource(R.string.plugin_detail_permissions_title)) {
            if (record.permissionSnapshot.isEmpty()) PluginLine(stringResource(R.string.plugin_value_not_available))
            // Each permission is one line, named by its permission id when the title is blank.
            // With no permissions, a single not-available line shows instead.
            record.permissionSnapshot.forEach { permission ->
                PluginLine(
                    stringResource(
                        R.string.plugin_permission_summary_format,
                        permission.title.ifBlank { permission.permissionId },
                        stringResource(permission.riskLevel.labelRes()),
                        stringResource(if (permission.required) R.string.plugin_permission_required else R.string.plugin_permission_optional),
                    ),
                )
            }
        }
    }
    item {
        PluginSectionCard(stringResource(R.string.plugin_detail_compatibility_title)) {
            // Incompatible wins over unknown: a record with isCompatible false reads as
            // incompatible even when protocolSupported is null. Only a compatible record with a
            // null protocolSupported reads as unknown.
            val compatibility = when {
                !record.isCompatible -> R.string.plugin_compatibility_incompatible
                record.protocolSupported == null -> R.string.plugin_compatibility_unknown
                else -> R.string.plugin_compatibility_compatible
            }
            PluginLine(stringResource(R.string.plugin_field_compatibility_status, stringResource(compatibility)))
            // A blank host bound reads as not limited.
            PluginLine(stringResource(R.string.plugin_field_min_host, manifest.minHostVersion.ifBlank { stringResource(R.string.plugin_value_not_limited) }))
            PluginLine(stringResource(R.string.plugin_field_max_host, manifest.maxHostVersion.ifBlank { stringResource(R.string.plugin_value_not_limited) }))
            PluginLine(stringResource(R.string.plugin_field_compatibility_notes, record.compatibilityNotes.ifBlank { stringResource(R.string.plugin_value_no_notes) }))
        }
    }
    item {
        PluginSectionCard(stringResource(R.string.plugin_detail_governance_group_title)) {
            governance?.let {
                PluginLine(stringResource(R.string.plugin_field_review_state, stringResource(it.reviewState.labelRes())))
                // The health status is shown by its enum name, not by a localized label.
                PluginLine(stringResource(R.string.plugin_detail_runtime_health_group_title) + ": " + it.runtimeHealth.status.name)
                if (it.runtimeHealth.detail.isNotBlank()) PluginLine(it.runtimeHealth.detail)
            }
            val failure = record.failureState
            // Checked against the clock only at composition, so the line does not flip when the
            // suspension ends until something recomposes.
            val suspended = failure.isSuspended(System.currentTimeMillis())
            // The failure block shows when there is at least one consecutive failure or a
            // suspension still running. For example, a count of 0 with no suspension shows the
            // clear line instead.
            if (failure.consecutiveFailureCount > 0 || suspended) {
                PluginLine(stringResource(if (suspended) R.string.plugin_failure_status_suspended else R.string.plugin_failure_status_active))
                PluginLine(stringResource(R.string.plugin_failure_summary_with_error, failure.consecutiveFailureCount, failure.lastErrorSummary))
                // The recovery time appears only when the failure state carries a suspension end.
                failure.suspendedUntilEpochMillis?.let { PluginLine(stringResource(R.string.plugin_failure_recovery_at, formatPluginTime(it))) }
                // The recover button is offered in every failure case, suspended or not.
                MonochromeSecondaryActionButton(stringResource(R.string.plugin_failure_recovery_available), onClick = { viewModel.recoverPlugin(record.pluginId) })
            } else {
                PluginLine(stringResource(R.string.plugin_detail_runtime_health_clear))
            }
        }
    }
    item {
        PluginSectionCard(stringResource(R.string.plugin_trigger_title)) {
            // Without a runtime declaration, whether the governance entry is missing or declares
            // none, only the not-available line shows.
            val declaration = governance?.runtimeDeclaration
            if (declaration == null) {
                PluginLine(stringResource(R.string.plugin_trigger_not_available))
            } else {
                PluginLine(stringResource(R.string.plugin_trigger_runtime_label, declaration.kind))
                PluginLine(stringResource(R.string.plugin_trigger_entry_path_label, declaration.bootstrap))
                PluginLine(stringResource(R.string.plugin_trigger_contract_version_label, declaration.apiVersion))
                // This note follows the record's enabled flag, not anything in the declaration.
                PluginLine(stringResource(if (record.enabled) R.string.plugin_trigger_notes_entry_enabled else R.string.plugin_trigger_notes_entry_disabled))
            }
            // What the entry answered when Open ran it (or the plugin's settings form).
            if (state.schemaUiState != PluginSchemaUiState.None) {
                // The schema card is built for this screen state and then invoked on this card's
                // column scope.
                PluginSchemaCard(PluginGovernanceReadOnlyState(), state, PluginSchemaCardActionClickRef(viewModel), PluginSettingsDraftUpdateRef(viewModel))(this)
            }
        }
    }
    item { DetailActions(viewModel, record, onOpen) }
}

@Composable
private fun DetailActions(viewModel: PluginViewModel, record: PluginInstallRecord, onOpen: (PluginDetailPage) -> Unit) {
    // Plain remember, not saveable, so an open confirmation closes when the activity is recreated.
    var confirmDisable by remember { mutableStateOf(false) }
    var confirmUninstall by remember { mutableStateOf(false) }
    PluginSectionCard(stringResource(R.string.plugin_detail_actions_title)) {
        // Disabling asks first, while enabling calls the view model at once.
        if (record.enabled) {
            MonochromeSecondaryActionButton(stringResource(R.string.plugin_action_disable), onClick = { confirmDisable = true })
        } else {
            MonochromeSecondaryActionButton(stringResource(R.string.plugin_action_enable), onClick = { viewModel.enablePlugin(record.pluginId) })
        }
        // Only asks the view model to open the upgrade dialog; nothing is installed here.
        MonochromeSecondaryActionButton(stringResource(R.string.plugin_action_upgrade), onClick = { viewModel.openUpgradeDialog(record.pluginId) })
        MonochromeSecondaryActionButton(stringResource(R.string.plugin_action_open_config), onClick = {
            // An entry's card or media stands in the settings form's place until the saved config loads again.
            val schema = viewModel.uiState.value.schemaUiState
            if (schema != PluginSchemaUiState.None && schema !is PluginSchemaUiState.Settings) viewModel.showPluginDetail(record.pluginId)
            onOpen(PluginDetailPage.Config)
        })
        MonochromeSecondaryActionButton(stringResource(R.string.plugin_action_open_workspace), onClick = { onOpen(PluginDetailPage.Workspace) })
        MonochromeSecondaryActionButton(stringResource(R.string.plugin_action_view_logs), onClick = { onOpen(PluginDetailPage.Logs) })
        // Uninstall only raises the confirmation; the data policy is chosen in the dialog.
        MonochromeSecondaryActionButton(stringResource(R.string.plugin_action_uninstall), onClick = { confirmUninstall = true })
    }
    if (confirmDisable) {
        // Confirm clears the flag and then disables; dismiss or cancel only clears it.
        AlertDialog(
            onDismissRequest = { confirmDisable = false },
            title = { Text(stringResource(R.string.plugin_action_confirm_disable_title)) },
            text = { Text(stringResource(R.string.plugin_action_confirm_disable_message, record.manifestSnapshot.title)) },
            confirmButton = {
                TextButton(onClick = { confirmDisable = false; viewModel.disablePlugin(record.pluginId) }) { Text(stringResource(R.string.common_confirm)) }
            },
            dismissButton = { TextButton(onClick = { confirmDisable = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
    if (confirmUninstall) {
        // Shared by both confirm buttons: it closes the dialog, then uninstalls with the chosen
        // policy.
        val uninstall = { policy: PluginUninstallPolicy ->
            confirmUninstall = false
            viewModel.uninstallPlugin(record.pluginId, policy)
        }
        AlertDialog(
            onDismissRequest = { confirmUninstall = false },
            title = { Text(stringResource(R.string.plugin_action_confirm_uninstall_title)) },
            text = { Text(stringResource(R.string.plugin_action_confirm_uninstall_message, record.manifestSnapshot.title)) },
            confirmButton = {
                Row {
                    // The uninstall button keeps the plugin's data, and the delete button removes
                    // it.
                    TextButton(onClick = { uninstall(PluginUninstallPolicy.KEEP_DATA) }) { Text(stringResource(R.string.plugin_action_uninstall)) }
                    TextButton(onClick = { uninstall(PluginUninstallPolicy.REMOVE_DATA) }) { Text(stringResource(R.string.common_delete)) }
                }
            },
            dismissButton = { TextButton(onClick = { confirmUninstall = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
}

/** The upgrade dialog: versions, the permission diff, a second confirmation where the diff needs it. */
@Composable
internal fun PluginUpgradeDialog(viewModel: PluginViewModel, dialog: PluginUpgradeDialogState) {
    val availability = dialog.availability
    val diff = availability.permissionDiff
    AlertDialog(
        onDismissRequest = viewModel::dismissUpgradeDialog,
        title = {
            Text(stringResource(if (dialog.isSecondaryConfirmationStep) R.string.plugin_upgrade_confirm_secondary_title else R.string.plugin_upgrade_confirm_title))
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // A null latest version prints as empty text.
                PluginLine(stringResource(R.string.plugin_update_available_summary, availability.latestVersion.orEmpty()))
                PluginLine(stringResource(R.string.plugin_field_installed_version, availability.installedVersion))
                // A missing catalog version and a blank changelog both fall back to the
                // no-changelog text.
                PluginLine(availability.catalogVersion?.changelog?.ifBlank { null } ?: stringResource(R.string.plugin_value_no_changelog))
                // Joins declarations by title, or by permission id where the title is blank.
                val names = { list: List<PluginPermissionDeclaration> ->
                    list.joinToString { it.title.ifBlank { it.permissionId } }
                }
                // Added and removed permission lines appear only when their list is non-empty.
                if (diff.added.isNotEmpty()) PluginLine(stringResource(R.string.plugin_permission_diff_added, names(diff.added)))
                if (diff.removed.isNotEmpty()) PluginLine(stringResource(R.string.plugin_permission_diff_removed, names(diff.removed)))
                // On the secondary confirmation step, one more line is shown under the diff.
                if (dialog.isSecondaryConfirmationStep) PluginLine(stringResource(R.string.plugin_upgrade_added_permissions))
                // Only a non-blank incompatibility reason is shown. Feedback other than plain text
                // is not shown in the dialog.
                if (availability.incompatibilityReason.isNotBlank()) PluginLine(availability.incompatibilityReason)
                (dialog.message as? PluginActionFeedback.Text)?.let { PluginLine(it.value) }
            }
        },
        confirmButton = {
            TextButton(onClick = viewModel::confirmUpgrade, enabled = !dialog.isInstalling && availability.canUpgrade) {
                // Enabled only while no install runs and the availability allows an upgrade; the
                // same button calls confirmUpgrade on both steps.
                Text(stringResource(R.string.plugin_upgrade_continue))
            }
        },
        dismissButton = { TextButton(onClick = viewModel::dismissUpgradeDialog) { Text(stringResource(R.string.common_cancel)) } },
    )
}

/** The config workspace: static config, the settings schema and the data note, keyed per row, then save. */
private fun LazyListScope.config(viewModel: PluginViewModel, state: PluginScreenUiState) {
    // One read-only state serves all three rows of this call.
    val readOnly = PluginGovernanceReadOnlyState()
    // Rows are addressed by index into this list, which fixes their order.
    val rows = listOf(PluginConfigWorkspaceItem.StaticConfig, PluginConfigWorkspaceItem.Schema, PluginConfigWorkspaceItem.DataMessage)
    // Keys come from each row's toString, which for these data objects is the object's name, so
    // the three keys differ.
    items(
        count = rows.size,
        key = PluginConfigWorkspaceItemKeyAt({ it.toString() }, rows),
        contentType = PluginConfigWorkspaceItemContentTypeAt(PluginConfigWorkspaceDefaultContentType, rows),
    ) { index ->
        when (rows[index]) {
            PluginConfigWorkspaceItem.StaticConfig -> PluginSectionCard(stringResource(R.string.plugin_config_core_title)) {
                // With no static config state yet, the card gets one built over an empty default
                // schema.
                PluginStaticConfigCard(
                    readOnly,
                    state.staticConfigUiState ?: PluginStaticConfigUiState(PluginStaticConfigSchema()),
                    PluginStaticConfigDraftUpdateRef(viewModel),
                )(this)
            }
            PluginConfigWorkspaceItem.Schema -> PluginSectionCard(stringResource(R.string.plugin_config_extension_title)) {
                PluginSchemaCard(readOnly, state, PluginSchemaCardActionClickRef(viewModel), PluginSettingsDraftUpdateRef(viewModel))(this)
            }
            PluginConfigWorkspaceItem.DataMessage -> PluginSectionCard(stringResource(R.string.plugin_config_data_title)) {
                PluginDataMessageCard(readOnly)(this)
            }
        }
    }
    // One save button follows the rows, wired to SaveSelectedPluginConfigRef.
    item { MonochromeSecondaryActionButton(stringResource(R.string.common_save), onClick = SaveSelectedPluginConfigRef(viewModel)) }
}

@Composable
private fun WorkspacePage(viewModel: PluginViewModel, state: PluginScreenUiState, record: PluginInstallRecord) {
    // Because the page list is keyed by page, this refresh runs each time the workspace page
    // opens, and again if the plugin id changes.
    LaunchedEffect(record.pluginId) { viewModel.refreshWorkspace() }
    // A cancelled pick returns null and imports nothing; a picked file is passed on as its URI
    // string.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.importWorkspaceFile(uri.toString())
    }
    // Nothing is drawn until the view model holds a workspace snapshot.
    val snapshot = state.workspace ?: return
    val readOnly = PluginGovernanceReadOnlyState()
    val folders = snapshot.workspaceSnapshot
    // Combines the snapshot's folders, files and action state with the manifest title into the
    // form the workspace sections take.
    val workspace = PluginHostWorkspaceUiState(
        title = record.manifestSnapshot.title,
        description = stringResource(R.string.plugin_workspace_resources_title),
        privateRootPath = folders.privateRootPath,
        runtimePath = folders.runtimePath,
        importsPath = folders.importsPath,
        exportsPath = folders.exportsPath,
        cachePath = folders.cachePath,
        files = folders.files,
        lastActionMessage = snapshot.workspaceActionMessageState,
        isImportActionRunning = snapshot.isWorkspaceImportRunning,
    )
    // This Column sits inside one lazy item, so all four sections compose together.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        PluginSectionCard(stringResource(R.string.plugin_workspace_management_title)) {
            with(WorkspaceHeaderSection(workspace, readOnly)) { Content() }
            MonochromeSecondaryActionButton(stringResource(R.string.plugin_action_check_update), onClick = viewModel::refreshWorkspace)
        }
        PluginSectionCard(stringResource(R.string.plugin_workspace_imports_title)) {
            // Import opens the picker for any MIME type. Deletion in imports, exports and cache
            // all goes through deleteWorkspaceFile.
            with(WorkspaceImportsSection(workspace, readOnly, { picker.launch("*/*") }, viewModel::deleteWorkspaceFile)) { Content() }
        }
        PluginSectionCard(stringResource(R.string.plugin_workspace_exports_title)) {
            with(WorkspaceExportsSection(workspace, viewModel::deleteWorkspaceFile, readOnly)) { Content() }
        }
        PluginSectionCard(stringResource(R.string.plugin_workspace_cache_title)) {
            with(WorkspaceCacheSection(workspace, viewModel::deleteWorkspaceFile, readOnly)) { Content() }
        }
    }
}

/** The plugin's runtime log lines with copy and clear, and its automatic cleanup settings. */
@Composable
private fun LogsPage(viewModel: PluginViewModel, pluginId: String) {
    val context = LocalContext.current
    val logBus = viewModel.bindings.logBus
    // Collected from the shared log bus, so the lines follow the bus as it changes.
    val records by logBus.records.collectAsState()
    // Only this plugin's records are kept, and trim drops the trailing space when the message is
    // empty.
    val lines = records.filter { it.pluginId == pluginId }.map { record ->
        "${formatPluginTime(record.occurredAtEpochMillis)} ${record.level} ${record.category} ${record.code} ${record.message}".trim()
    }
    // Loaded once per plugin id, then replaced locally on save, so the summary shows the new
    // values without loading again.
    var settings by remember(pluginId) { mutableStateOf(viewModel.bindings.logMaintenanceService.loadSettings(pluginId)) }
    var editing by remember { mutableStateOf(false) }
    val toast = { message: String -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        PluginSectionCard(stringResource(R.string.plugin_logs_panel_title)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // These strings are read during composition because the click handlers are not
                // composable.
                val copied = stringResource(R.string.plugin_logs_copy_success)
                val cleared = stringResource(R.string.plugin_logs_clear_success)
                // Copies the lines as of the last composition, joined by newlines, with the plugin
                // id as the clip label.
                MonochromeSecondaryActionButton(stringResource(R.string.plugin_logs_copy_all), onClick = {
                    context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText(pluginId, lines.joinToString("\n")))
                    toast(copied)
                })
                MonochromeSecondaryActionButton(stringResource(R.string.plugin_logs_clear), onClick = {
                    logBus.clearPlugin(pluginId)
                    toast(cleared)
                })
            }
            // An empty list shows a single placeholder line.
            if (lines.isEmpty()) PluginLine(stringResource(R.string.plugin_logs_empty))
            lines.forEach { PluginLine(it) }
        }
        PluginSectionCard(stringResource(R.string.plugin_logs_auto_clear_action)) {
            // When cleanup is enabled, the summary shows the interval in hours and minutes;
            // otherwise it shows the disabled label.
            PluginLine(
                if (settings.enabled) stringResource(R.string.plugin_logs_auto_clear_summary, settings.intervalHours, settings.intervalMinutes)
                else stringResource(R.string.plugin_local_status_disabled),
            )
            MonochromeSecondaryActionButton(stringResource(R.string.common_manage), onClick = { editing = true })
        }
    }
    if (editing) {
        // Remembered inside the if, so the fields reset to the saved settings each time the dialog
        // opens.
        var enabled by remember { mutableStateOf(settings.enabled) }
        var hours by remember { mutableStateOf(settings.intervalHours.toString()) }
        var minutes by remember { mutableStateOf(settings.intervalMinutes.toString()) }
        val invalid = stringResource(R.string.plugin_logs_cleanup_interval_invalid)
        // Dismissing or cancelling drops the edits, since the field state is forgotten once the
        // dialog leaves composition.
        AlertDialog(
            onDismissRequest = { editing = false },
            title = { Text(stringResource(R.string.plugin_logs_cleanup_dialog_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    PluginLine(stringResource(R.string.plugin_logs_cleanup_dialog_body))
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.plugin_logs_cleanup_enable), modifier = Modifier.weight(1f))
                        Switch(checked = enabled, onCheckedChange = { enabled = it })
                    }
                    OutlinedTextField(hours, { hours = it }, label = { Text(stringResource(R.string.plugin_logs_cleanup_hours)) }, singleLine = true)
                    OutlinedTextField(minutes, { minutes = it }, label = { Text(stringResource(R.string.plugin_logs_cleanup_minutes)) }, singleLine = true)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    val h = hours.trim().toIntOrNull()
                    val m = minutes.trim().toIntOrNull()
                    if (h == null || m == null || h < 0 || m !in 0..59 || (enabled && h * 60 + m == 0)) {
                        // Input is rejected when either field is not a whole number, hours are
                        // negative, minutes fall outside 0..59, or cleanup is enabled with a zero
                        // interval. For example, enabled 0 h 0 m is rejected while disabled 0 h 0
                        // m saves. The dialog stays open on rejection.
                        toast(invalid)
                    } else {
                        // The local copy is updated before saving, so the card shows the new
                        // interval at once.
                        settings = settings.copy(enabled = enabled, intervalHours = h, intervalMinutes = m)
                        viewModel.saveLogCleanupSettings(pluginId, settings)
                        // The dialog closes only after valid input has been saved.
                        editing = false
                    }
                }) { Text(stringResource(R.string.common_save)) }
            },
            dismissButton = { TextButton(onClick = { editing = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
}

/**
 * This is an exhaustive when, so a new risk level fails to compile until it gets a label here.
 */
private fun PluginRiskLevel.labelRes(): Int = when (this) {
    PluginRiskLevel.LOW -> R.string.plugin_risk_low
    PluginRiskLevel.MEDIUM -> R.string.plugin_risk_medium
    PluginRiskLevel.HIGH -> R.string.plugin_risk_high
    PluginRiskLevel.CRITICAL -> R.string.plugin_risk_critical
}

/**
 * The same rule applies to review states: each new one needs a label here.
 */
private fun PluginReviewState.labelRes(): Int = when (this) {
    PluginReviewState.UNREVIEWED -> R.string.plugin_review_unreviewed
    PluginReviewState.LOCAL_CHECKS_PASSED -> R.string.plugin_review_local_checks_passed
    PluginReviewState.HOST_COMPATIBILITY_BLOCKED -> R.string.plugin_review_host_compatibility_blocked
}
