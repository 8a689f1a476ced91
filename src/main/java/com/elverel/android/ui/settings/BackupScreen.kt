package com.elverel.android.ui.settings

import android.content.Context
import android.net.Uri
import android.text.format.DateFormat
import android.text.format.Formatter
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Build
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Face
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.elverel.android.R
import com.elverel.android.core.db.backup.AppBackupModuleKind
import com.elverel.android.feature.settings.api.SettingsAppBackupImportSource
import com.elverel.android.feature.settings.api.SettingsConversationImportSource
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.activityViewModel
import com.elverel.android.ui.app.monochromeOutlinedTextFieldColors
import com.elverel.android.ui.app.monochromeSwitchColors
import com.elverel.android.ui.common.MonochromeSecondaryActionButton
import com.elverel.android.ui.common.SubPageScaffold
import com.elverel.android.ui.navigation.AppDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Title, description and icon of each module card; the full backup's card has no module (null). */
private val moduleCards = listOf(
    Triple(null, R.string.backup_module_full_title to R.string.backup_module_full_desc, Icons.Outlined.Home),
    Triple(AppBackupModuleKind.BOTS, R.string.backup_module_bots_title to R.string.backup_module_bots_desc, Icons.Outlined.Face),
    Triple(AppBackupModuleKind.CONFIGS, R.string.backup_module_configs_title to R.string.backup_module_configs_desc, Icons.Outlined.Settings),
    Triple(AppBackupModuleKind.CONVERSATIONS, R.string.backup_module_conversations_title to R.string.backup_module_conversations_desc, Icons.Outlined.Email),
    Triple(AppBackupModuleKind.PROVIDERS, R.string.backup_module_models_title to R.string.backup_module_models_desc, Icons.Outlined.Build),
    Triple(AppBackupModuleKind.PERSONAS, R.string.backup_module_personas_title to R.string.backup_module_personas_desc, Icons.Outlined.Person),
    Triple(AppBackupModuleKind.TTS, R.string.backup_module_tts_title to R.string.backup_module_tts_desc, Icons.Outlined.Call),
)

/** The title of a module, for a backup's counts and the import review. */
internal fun backupModuleTitle(module: AppBackupModuleKind): Int = moduleCards.first { it.first == module }.second.first

/**
 * Backups: the module cards (the full backup and the conversations have their own backups; the
 * other modules travel in the full backup), then the chosen one's create, import, history and,
 * for conversations, the daily auto backup.
 */
@Composable
internal fun BackupScreen(onBack: () -> Unit) {
    val viewModel = activityViewModel<SettingsBackupViewModel>()
    val fullBackups by viewModel.fullBackups.collectAsState()
    val conversationBackups by viewModel.conversationBackups.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope { Dispatchers.Main }
    var selected by rememberSaveable { mutableStateOf<AppBackupModuleKind?>(null) }
    var includeApiKeys by rememberSaveable { mutableStateOf(true) }
    var confirmCreate by remember { mutableStateOf(false) }
    val deletingBackupId = rememberSaveable { mutableStateOf<String?>(null) }
    val restoringBackupId = rememberSaveable { mutableStateOf<String?>(null) }
    val exportingBackupId = rememberSaveable { mutableStateOf<String?>(null) }
    val isPreparingImport = remember { mutableStateOf(false) }
    val pendingImport = remember { mutableStateOf<SettingsAppBackupImportSource?>(null) }
    val pendingConversationImport = remember { mutableStateOf<SettingsConversationImportSource?>(null) }
    val fullExportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        val id = exportingBackupId.value
        if (uri != null && id != null) scope.launch { ExportFullBackupAction(viewModel, context, id, uri)() }
    }
    val conversationExportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        val id = exportingBackupId.value
        if (uri != null && id != null) {
            scope.launch { context.toastResult(viewModel.exportConversationBackup(context, id, uri)) { context.getString(R.string.backup_export_success) } }
        }
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) scope.launch { PrepareFullImportFromUriAction(viewModel, context, uri, isPreparingImport, pendingImport)() }
    }
    SubPageScaffold(route = AppDestination.Backup.route, title = stringResource(R.string.me_card_backup_title), onBack = onBack) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                SettingsCard(R.string.backup_data_title, R.string.backup_data_desc) {
                    moduleCards.forEach { (module, texts, icon) ->
                        val count = if (module == null) fullBackups.size else conversationBackups.size
                        val enabled = module == null || module == AppBackupModuleKind.CONVERSATIONS
                        val subtitle = stringResource(texts.second)
                        ModuleCard(
                            BackupModuleCardState(
                                title = stringResource(texts.first),
                                subtitle = if (enabled) subtitle + "\n" + stringResource(R.string.backup_module_stats, count) else subtitle,
                                icon = icon,
                                enabled = enabled,
                                onClick = { selected = module },
                            ),
                            isSelected = selected == module,
                        )
                    }
                }
            }
            val conversations = selected == AppBackupModuleKind.CONVERSATIONS
            item {
                SettingsCard(
                    if (conversations) R.string.backup_module_conversations_title else R.string.backup_module_full_title,
                    if (conversations) R.string.backup_conversation_desc else R.string.backup_module_full_desc,
                ) {
                    if (conversations) {
                        MonochromeSecondaryActionButton(stringResource(R.string.backup_create_action), onClick = { confirmCreate = true })
                        AutoBackupSettings(viewModel)
                    } else {
                        SwitchRow(stringResource(R.string.backup_include_api_keys_title), includeApiKeys) { includeApiKeys = it }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            MonochromeSecondaryActionButton(stringResource(R.string.backup_create_action), onClick = { confirmCreate = true })
                            MonochromeSecondaryActionButton(stringResource(R.string.backup_import_file_action), onClick = { importLauncher.launch(arrayOf("*/*")) })
                        }
                    }
                    if (isPreparingImport.value) Text(stringResource(R.string.backup_import_analyzing), color = MonochromeUi.textSecondary)
                }
            }
            item { Text(stringResource(R.string.backup_history_title), style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary) }
            if (conversations) {
                history(conversationBackups, R.string.backup_empty_conversations) { backup ->
                    BackupRow(backup.fileName, backup.trigger, backup.createdAt, stringResource(R.string.backup_conversation_stats, backup.sessionCount, backup.messageCount))
                    BackupActions(
                        onExport = exportConversationBackupAction(backup, conversationExportLauncher, exportingBackupId),
                        onRestore = prepareConversationImportAction(scope, viewModel, backup, isPreparingImport, pendingConversationImport, context),
                        onDelete = confirmDeleteConversationBackupAction(backup, deletingBackupId),
                    )
                }
            } else {
                history(fullBackups, R.string.backup_empty_full) { backup ->
                    val counts = backup.counts.map { (module, count) -> "${stringResource(backupModuleTitle(module))} $count" }.joinToString(", ")
                    BackupRow(backup.fileName, backup.trigger, backup.createdAt, counts + " · " + Formatter.formatShortFileSize(context, backup.sizeBytes))
                    BackupActions(
                        onExport = ExportBackupAction(backup, fullExportLauncher, exportingBackupId),
                        onRestore = { restoringBackupId.value = backup.id },
                        onDelete = DeleteBackupAction(backup, deletingBackupId),
                    )
                }
            }
        }
    }
    if (confirmCreate) {
        BackupConfirmDialog(stringResource(R.string.backup_create_confirm_title), null, onDismiss = { confirmCreate = false }) {
            scope.launch {
                if (selected == AppBackupModuleKind.CONVERSATIONS) {
                    createConversationBackup(viewModel, context)
                } else {
                    context.toastResult(viewModel.createFullBackup(includeApiKeys)) { context.getString(R.string.backup_create_success, it.fileName) }
                }
            }
        }
    }
    deletingBackupId.value?.let { id ->
        val full = fullBackups.firstOrNull { it.id == id }
        val conversation = conversationBackups.firstOrNull { it.id == id }
        val fileName = full?.fileName ?: conversation?.fileName ?: id
        BackupConfirmDialog(
            stringResource(R.string.backup_delete_confirm_title),
            stringResource(R.string.backup_delete_confirm_message, fileName),
            onDismiss = { deletingBackupId.value = null },
        ) {
            scope.launch {
                full?.let { DeleteFullBackupAction(viewModel, it, context)() }
                conversation?.let { deleteConversationBackup(viewModel, it, context) }
            }
        }
    }
    restoringBackupId.value?.let { id ->
        val backup = fullBackups.firstOrNull { it.id == id }
        BackupConfirmDialog(
            stringResource(R.string.backup_restore_full_confirm_title),
            stringResource(R.string.backup_restore_full_confirm_message, backup?.fileName ?: id),
            onDismiss = { restoringBackupId.value = null },
        ) {
            backup?.let { PrepareFullImportAction(scope, viewModel, it, isPreparingImport, pendingImport, context)() }
        }
    }
    pendingImport.value?.let { source ->
        BackupFullImportReviewDialog(source, onDismiss = { pendingImport.value = null }) { plan ->
            pendingImport.value = null
            scope.launch { ImportFullBackupAction(viewModel, source, plan, context)() }
        }
    }
    pendingConversationImport.value?.let { source ->
        BackupConversationImportReviewDialog(source, onDismiss = { pendingConversationImport.value = null }) { overwrite ->
            pendingConversationImport.value = null
            scope.launch { importConversationSessions(viewModel, source, overwrite, context) }
        }
    }
}

/** A result's long toast: its success text, or the failure's message (its class name when it has none). */
private fun <T> Context.toastResult(result: Result<T>, success: (T) -> String) {
    val text = result.fold(success) { error -> error.message ?: error.javaClass.simpleName }
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

private fun <T> LazyListScope.history(backups: List<T>, empty: Int, row: @Composable (T) -> Unit) {
    if (backups.isEmpty()) item { Text(stringResource(empty), color = MonochromeUi.textSecondary) }
    items(backups) { backup ->
        Column(
            Modifier.fillMaxWidth().background(MonochromeUi.cardBackground, MonochromeUi.radiusCard).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) { row(backup) }
    }
}

@Composable
private fun ModuleCard(state: BackupModuleCardState, isSelected: Boolean) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(if (isSelected) MonochromeUi.chipSelectedBackground else MonochromeUi.chipBackground, MonochromeUi.radiusListItem)
            .clickable(enabled = state.enabled, onClick = state.onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(state.icon, contentDescription = null, tint = if (state.enabled) MonochromeUi.textPrimary else MonochromeUi.textSecondary)
        Column(Modifier.weight(1f)) {
            Text(state.title, color = if (state.enabled) MonochromeUi.textPrimary else MonochromeUi.textSecondary)
            Text(state.subtitle, style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
        }
        if (!state.enabled) Text(stringResource(R.string.backup_module_disabled_tag), style = MaterialTheme.typography.labelSmall, color = MonochromeUi.textSecondary)
    }
}

@Composable
private fun BackupRow(fileName: String, trigger: String, createdAt: Long, stats: String) {
    val context = LocalContext.current
    val triggerText = stringResource(if (trigger == "auto") R.string.backup_trigger_auto else R.string.backup_trigger_manual)
    Text(fileName, color = MonochromeUi.textPrimary)
    Text("$triggerText · ${DateFormat.getMediumDateFormat(context).format(createdAt)} ${DateFormat.getTimeFormat(context).format(createdAt)}", color = MonochromeUi.textSecondary)
    Text(stats, style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
}

@Composable
private fun BackupActions(onExport: () -> Unit, onRestore: () -> Unit, onDelete: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        MonochromeSecondaryActionButton(stringResource(R.string.backup_export_action), onClick = onExport)
        MonochromeSecondaryActionButton(stringResource(R.string.backup_restore_action), onClick = onRestore)
        MonochromeSecondaryActionButton(stringResource(R.string.common_delete), onClick = onDelete)
    }
}

@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = MonochromeUi.textPrimary, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null, colors = monochromeSwitchColors())
    }
}

/** The daily conversation backup: its switch, and its time typed as HH:mm and saved. */
@Composable
private fun AutoBackupSettings(viewModel: SettingsBackupViewModel) {
    val settings by viewModel.conversationAutoBackup.collectAsState()
    val scope = rememberCoroutineScope { Dispatchers.Main }
    var time by remember(settings.hour, settings.minute) { mutableStateOf("%02d:%02d".format(settings.hour, settings.minute)) }
    val parsed = Regex("(\\d{1,2}):(\\d{2})").matchEntire(time.trim())?.destructured?.let { (h, m) -> h.toInt() to m.toInt() }
        ?.takeIf { (h, m) -> h in 0..23 && m in 0..59 }
    SwitchRow(stringResource(R.string.backup_auto_title), settings.enabled) { scope.launch { setConversationAutoBackupEnabled(viewModel, it) } }
    Text(stringResource(R.string.backup_auto_hint), style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
    OutlinedTextField(
        value = time,
        onValueChange = { time = it },
        label = { Text(stringResource(R.string.backup_auto_time_title)) },
        singleLine = true,
        isError = parsed == null,
        colors = monochromeOutlinedTextFieldColors(),
        modifier = Modifier.fillMaxWidth(),
    )
    MonochromeSecondaryActionButton(
        stringResource(R.string.common_save),
        onClick = { parsed?.let { (h, m) -> scope.launch { setConversationAutoBackupTime(viewModel, h, m) } } },
        enabled = parsed != null,
    )
}
