/*
 * Drives the plugin screens from one StateFlow: uiState lays the market flows and the selection
 * pair over screenState, which holds the screen's own fields, and over lastActionMessage. Public
 * methods start coroutines in viewModelScope, mostly through action; mutate instead swaps in a new
 * screenState built by a helper. Selecting a plugin loads its static and settings config, then its
 * host workspace. Saving, workspace edits and schema card actions all use the selected id and do
 * nothing without one. Installs and upgrades can pass through the upgrade dialog, which may ask
 * for a second confirmation.
 */
package com.elverel.android.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.plugin.domain.PluginEntryExecutionPort
import com.elverel.android.feature.plugin.domain.PluginHostCapabilityPresentationPort
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogCleanupSettings
import com.elverel.android.feature.plugin.presentation.PluginPresentationController
import com.elverel.android.model.plugin.CardResult
import com.elverel.android.model.plugin.ErrorResult
import com.elverel.android.model.plugin.MediaResult
import com.elverel.android.model.plugin.ResolvedExternalPluginMediaItem
import com.elverel.android.model.plugin.SettingsUiRequest
import com.elverel.android.model.plugin.PluginCatalogEntryRecord
import com.elverel.android.model.plugin.PluginConfigStorageBoundary
import com.elverel.android.model.plugin.PluginDownloadProgress
import com.elverel.android.model.plugin.PluginHostWorkspaceSnapshot
import com.elverel.android.model.plugin.PluginInstallIntent
import com.elverel.android.model.plugin.PluginInstallIntentResult
import com.elverel.android.model.plugin.PluginPermissionConfirmationRequiredException
import com.elverel.android.model.plugin.PluginSelectOption
import com.elverel.android.model.plugin.PluginSettingsSchema
import com.elverel.android.model.plugin.PluginStaticConfigFieldType
import com.elverel.android.model.plugin.PluginStaticConfigSchema
import com.elverel.android.model.plugin.PluginStaticConfigValue
import com.elverel.android.model.plugin.PluginUninstallPolicy
import com.elverel.android.model.plugin.SelectSettingField
import com.elverel.android.model.plugin.TextResult
import com.elverel.android.model.plugin.TextInputSettingField
import com.elverel.android.model.plugin.ToggleSettingField
import com.elverel.android.ui.plugin.PluginInstalledLibraryBulkAction
import com.elverel.android.ui.plugin.installedLibraryBulkActions
import com.elverel.android.ui.plugin.PluginLocalFilter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

private const val OFFICIAL_MARKET_CATALOG_URL =
    "https://market.example/main/catalog.json"
private const val LEGACY_OFFICIAL_MARKET_CATALOG_URL =
    "https://legacy-market.example/main/catalog.json"

/**
 * The plugin screens: market catalogs and search, quick install, the installed library with its
 * filters and bulk actions, management actions, the upgrade dialog, the config workspace and the
 * host workspace.
 */
@HiltViewModel
class PluginViewModel @Inject constructor(
    internal val bindings: PluginViewModelBindings,
    internal val pluginPresentationController: PluginPresentationController,
    private val hostCapabilityGateway: PluginHostCapabilityPresentationPort,
    private val entryExecutionService: PluginEntryExecutionPort,
    internal val runtimeLogger: RuntimeLogger,
) : ViewModel() {
    /**
     * Feedback for the last finished or failed action. It lives outside screenState so action and
     * the other paths can set it directly, and uiState copies it into every state it emits.
     */
    internal val lastActionMessage = MutableStateFlow<PluginActionFeedback?>(null)
    /**
     * The screen's own fields, such as queries, filters, dialog, config and workspace. Its
     * records, sources, catalog entries, selection and message fields are overwritten in uiState,
     * so values written there for them never reach the UI.
     */
    private val screenState = MutableStateFlow(PluginScreenUiState())
    /**
     * Pairs the selected plugin id with whether its detail page shows. The writes here keep the
     * pair as either (null, false) or (id, true).
     */
    private val selection = MutableStateFlow<Pair<String?, Boolean>>(null to false)

    /**
     * Two combines. The inner one folds the three market flows and the selection into a
     * PluginWorkspaceSnapshot, and the outer one lays that over screenState and the message. Eager
     * sharing keeps uiState.value current from construction on, which applyBulkAction reads
     * synchronously.
     */
    internal val uiState: StateFlow<PluginScreenUiState> = combine(
        combine(bindings.records, bindings.repositorySources, bindings.catalogEntries, selection) { records, sources, entries, selected ->
            PluginWorkspaceSnapshot(records, sources, entries, selected.first, selected.second)
        },
        screenState,
        lastActionMessage,
    ) { snapshot, state, message ->
        state.copy(
            records = snapshot.records,
            repositorySources = snapshot.repositorySources,
            catalogEntries = snapshot.catalogEntries,
            selectedPluginId = snapshot.selectedId,
            isShowingDetail = snapshot.isShowingDetail,
            lastActionMessage = message,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PluginScreenUiState())

    init {
        // Copies each governance read model map into screenState for as long as the view model
        // lives.
        viewModelScope.launch { bindings.governanceReadModels.collect { models -> screenState.update { it.copy(governance = models) } } }
        viewModelScope.launch {
            // Recomputes available updates whenever the installed records or the catalog entries
            // emit. The entries' value is dropped, so only their emission matters, as a trigger.
            combine(bindings.records, bindings.catalogEntries) { records, _ -> records }.collect { records ->
                val updates = withContext(Dispatchers.IO) {
                    // Runs on IO around a non-suspending lookup. A plugin whose lookup throws or
                    // returns null is left out, so one bad record does not stop the others.
                    records.mapNotNull { record -> runCatching { bindings.getUpdateAvailability(record.pluginId) }.getOrNull() }
                }
                // Replaces the whole updates map, keyed by pluginId, so a plugin that no longer
                // qualifies loses its entry.
                screenState.update { state -> state.copy(updates = updates.associateBy { it.pluginId }) }
            }
        }
    }

    /**
     * Gives short error text for logs and messages: the trimmed message, or the exception's simple
     * class name when the message is null or blank. For example, "  timed out " gives "timed out",
     * and an IOException with no message gives "IOException".
     */
    internal fun toRuntimeLogSummary(error: Throwable): String =
        error.message?.trim()?.takeIf { it.isNotBlank() } ?: error::class.java.simpleName

    /**
     * The field updaters run through mutate, which stores each helper's result as the new
     * screenState inside a viewModelScope coroutine.
     */
    fun updateSearchQuery(searchQuery: String) = mutate { PluginViewModelSearchQuery()(it, searchQuery) }

    fun updateSourceQuery(sourceQuery: String) = mutate { PluginViewModelSourceQuery()(it, sourceQuery) }

    fun updateRepositoryDraft(repositoryDraft: String) = mutate { PluginViewModelRepositoryDraft()(it, repositoryDraft) }

    internal fun updateLocalFilter(localFilter: PluginLocalFilter) = mutate { PluginViewModelLocalFilter()(it, localFilter) }

    /** The version picked per plugin in the market, keyed by pluginId. */
    fun selectCatalogVersion(pluginId: String, version: String) =
        mutate { PluginViewModelUiStateVersionKeys()(it, it.versionKeys + (pluginId to version)) }

    /**
     * Switches the library filter to the target filter of the first bulk action, offered for the
     * current uiState, whose action matches. first throws NoSuchElementException when none
     * matches, and because this runs outside action the exception reaches the caller.
     */
    internal fun applyBulkAction(action: PluginInstalledLibraryBulkAction) =
        updateLocalFilter(uiState.value.installedLibraryBulkActions().first { it.action == action }.targetFilter)

    /** Shows the plugin's detail page; with [runEntry] (the library card's Open) its entry runs once its config has loaded. */
    fun showPluginDetail(pluginId: String?, runEntry: Boolean = false) {
        // A null id leaves detail mode and clears the selection, and nothing is loaded then.
        selection.value = pluginId to (pluginId != null)
        if (pluginId != null) {
            // The entry run waits for onLoaded, which fires only after the config state is stored,
            // and it sends the fixed proposal "entry" with no fields. If loading fails, the entry
            // never runs.
            loadConfigWorkspace(pluginId) { if (runEntry) onSchemaCardActionClick("entry", emptyMap()) }
            // Starts alongside the config load, so the two may finish in either order.
            refreshWorkspace()
        }
    }

    /**
     * The refreshing flag is cleared in finally, so it drops even when the subscription throws;
     * action then reports the error. The one returned sync state replaces the whole list.
     */
    fun ensureOfficialMarket() = action("Plugin market ensure-official") {
        screenState.update { it.copy(isMarketRefreshing = true) }
        try {
            val state = bindings.ensureOfficialMarketCatalogSubscribed()
            screenState.update { it.copy(syncStates = listOf(state)) }
        } finally {
            screenState.update { it.copy(isMarketRefreshing = false) }
        }
    }

    /**
     * Uses the same flag handling as ensureOfficialMarket, and the returned sync states replace
     * the previous list.
     */
    fun refreshMarketCatalog() = action("Plugin market refresh") {
        screenState.update { it.copy(isMarketRefreshing = true) }
        try {
            val states = bindings.refreshMarketCatalog()
            screenState.update { it.copy(syncStates = states) }
        } finally {
            screenState.update { it.copy(isMarketRefreshing = false) }
        }
    }

    /** Subscribes the repository draft and clears it. */
    fun subscribeRepositoryDraft() {
        // The draft is trimmed, and an empty or all-blank draft does nothing.
        val url = screenState.value.repositoryDraft.trim()
        if (url.isEmpty()) return
        // quickInstall only launches the install, so the draft is cleared right away whatever the
        // install's outcome.
        quickInstall(PluginQuickInstallMode.RepositoryUrl, url)
        updateRepositoryDraft("")
    }

    /** LocalZip takes a content Uri, DirectPackageUrl a package URL, RepositoryUrl a catalog URL. */
    fun quickInstall(mode: PluginQuickInstallMode, value: String) = install {
        // Only the two URL modes pass onProgress, so a local zip install shows no download
        // progress.
        when (mode) {
            PluginQuickInstallMode.LocalZip -> bindings.installFromLocalPackageUri(value)
            PluginQuickInstallMode.DirectPackageUrl -> bindings.handleInstallIntent(PluginInstallIntent.DirectPackage(value), ::onProgress)
            PluginQuickInstallMode.RepositoryUrl -> bindings.handleInstallIntent(PluginInstallIntent.RepositoryUrl(value), ::onProgress)
        }
    }

    /** Installs the version picked for the plugin, or its first listed version. */
    fun installCatalogEntry(entry: PluginCatalogEntryRecord) = install {
        // Uses the version stored by selectCatalogVersion, else the first listed version. An entry
        // with no versions throws NoSuchElementException, which action reports.
        val version = screenState.value.versionKeys[entry.entry.pluginId] ?: entry.entry.versions.first().version
        // The intent carries the entry's sourceId along with the plugin id and version, naming the
        // repository that listed it.
        bindings.handleInstallIntent(PluginInstallIntent.CatalogVersion(entry.entry.pluginId, version, entry.sourceId), ::onProgress)
    }

    fun enablePlugin(pluginId: String) = action("Plugin enable") {
        pluginPresentationController.enablePlugin(pluginId)
        // The message is set only when the controller call returns. If the call throws, action
        // reports the error instead.
        lastActionMessage.value = PluginActionFeedback.Text("Enabled $pluginId.")
    }

    fun disablePlugin(pluginId: String) = action("Plugin disable") {
        pluginPresentationController.disablePlugin(pluginId)
        lastActionMessage.value = PluginActionFeedback.Text("Disabled $pluginId.")
    }

    fun uninstallPlugin(pluginId: String, policy: PluginUninstallPolicy) = action("Plugin uninstall") {
        pluginPresentationController.uninstallPlugin(pluginId, policy)
        // Clears the selection when the deleted plugin was the one shown, so the detail page does
        // not stay on a removed id.
        if (selection.value.first == pluginId) selection.value = null to false
        lastActionMessage.value = PluginActionFeedback.Text("Deleted $pluginId.")
    }

    fun uninstallPlugins(pluginIds: Set<String>) = action("Plugin batch uninstall") {
        PluginViewModelUninstallPlugins(pluginIds, this)()
    }

    fun enablePlugins(pluginIds: Set<String>) = action("Plugin batch enable") {
        // Enables one plugin at a time. The first failure stops the loop, plugins already enabled
        // stay enabled, and no summary is shown. The count is the number of ids passed in.
        pluginIds.forEach { pluginPresentationController.enablePlugin(it) }
        lastActionMessage.value = PluginActionFeedback.Text("Enabled ${pluginIds.size} plugin(s).")
    }

    fun disablePlugins(pluginIds: Set<String>) = action("Plugin batch disable") {
        // Follows the same one-at-a-time loop and failure handling as enablePlugins.
        pluginIds.forEach { pluginPresentationController.disablePlugin(it) }
        lastActionMessage.value = PluginActionFeedback.Text("Disabled ${pluginIds.size} plugin(s).")
    }

    fun recoverPlugin(pluginId: String) = action("Plugin recover") {
        pluginPresentationController.recoverPlugin(pluginId)
        lastActionMessage.value = PluginActionFeedback.Text("Recovered $pluginId.")
    }

    fun openUpgradeDialog(pluginId: String) = action("Plugin upgrade check") {
        // The lookup runs on IO. A null availability counts as up to date, just like one whose
        // updateAvailable is false.
        val availability = withContext(Dispatchers.IO) { bindings.getUpdateAvailability(pluginId) }
        if (availability?.updateAvailable == true) {
            // Opens the dialog with the state's defaults: visible, first step, not installing, no
            // message.
            mutate { PluginViewModelUpgradeDialog()(it, PluginUpgradeDialogState(availability)) }
        } else {
            lastActionMessage.value = PluginActionFeedback.Text("$pluginId is up to date.")
        }
    }

    fun dismissUpgradeDialog() = mutate { PluginViewModelUpgradeDialog()(it, null) }

    /** A permission diff that needs it asks once more before the upgrade runs. */
    fun confirmUpgrade() = action("Plugin upgrade") {
        // Nothing happens without an open dialog. The dialog read here is a snapshot, and every
        // later write in this call copies from it.
        val dialog = screenState.value.upgradeDialog ?: return@action
        // When the permission diff demands it, the first confirm only moves to the secondary step
        // and returns, and the next confirm installs. For example, requiresSecondaryConfirmation
        // true with the step false sets the step to true and runs no upgrade.
        if (dialog.requiresSecondaryConfirmation && !dialog.isSecondaryConfirmationStep) {
            screenState.update { it.copy(upgradeDialog = dialog.copy(isSecondaryConfirmationStep = true)) }
            return@action
        }
        // Marks the dialog as installing while upgradePlugin runs.
        screenState.update { it.copy(upgradeDialog = dialog.copy(isInstalling = true)) }
        try {
            val record = bindings.upgradePlugin(dialog.availability)
            // Success closes the dialog and reports the new version in the last action message.
            screenState.update { it.copy(upgradeDialog = null) }
            lastActionMessage.value = PluginActionFeedback.Text("Upgraded ${record.pluginId} to ${record.installedVersion}.")
        } catch (error: Exception) {
            val message = PluginActionFeedback.Text(toRuntimeLogSummary(error))
            // Failure keeps the dialog open with the error. The copy keeps
            // isSecondaryConfirmationStep, so a retry goes straight to the upgrade without asking
            // again.
            screenState.update { it.copy(upgradeDialog = dialog.copy(isInstalling = false, message = message)) }
            // Rethrown so action also logs the failure and sets the last action message.
            throw error
        }
    }

    /**
     * Ignored until a static config has loaded, because a null staticConfigUiState stays null.
     * Otherwise the key's draft is added or replaced, atomically and within this call rather than
     * through mutate.
     */
    fun updateStaticConfigDraft(key: String, value: PluginSettingDraftValue) = screenState.update { state ->
        state.copy(staticConfigUiState = state.staticConfigUiState?.let { it.copy(draftValues = it.draftValues + (key to value)) })
    }

    /**
     * Only a Settings schema state takes drafts; any other schema state is returned unchanged.
     */
    fun updateSettingsDraft(fieldId: String, value: PluginSettingDraftValue) = screenState.update { state ->
        val settings = state.schemaUiState as? PluginSchemaUiState.Settings ?: return@update state
        state.copy(schemaUiState = settings.copy(draftValues = settings.draftValues + (fieldId to value)))
    }

    /**
     * A schema card's action runs the selected plugin's entry in its runtime; a card, media or settings
     * result becomes the schema card shown, another outcome the card's feedback, or the last action
     * message when no card shows. The entry port takes no action
     * payload, so proposalId and fields go to the log only.
     */
    fun onSchemaCardActionClick(proposalId: String, fields: Map<String, String>) = action("Plugin card action") {
        // With no plugin selected, the click does nothing.
        val pluginId = selection.value.first ?: return@action
        // Logs only the field names, not their values.
        runtimeLogger.append("Plugin card action: plugin=$pluginId proposal=$proposalId fields=${fields.keys}")
        val result = entryExecutionService.executeEntry(pluginId)
        // Card, media and settings results replace the schema state outright, even a card already
        // showing. Each media item passes its source as both of the first two values, then its
        // mimeType, then an empty string.
        val shown = when (result) {
            is CardResult -> PluginSchemaUiState.Card(result.card)
            is MediaResult -> PluginSchemaUiState.Media(result.items.map { ResolvedExternalPluginMediaItem(it.source, it.source, it.mimeType, "") })
            is SettingsUiRequest -> PluginSchemaUiState.Settings(result.schema)
            else -> null
        }
        // update returns Unit, so this return also ends the action once the shown result is
        // stored.
        if (shown != null) return@action screenState.update { it.copy(schemaUiState = shown) }
        // Other results become text: a TextResult's text, an ErrorResult's message, or else the
        // result type's simple name.
        val feedback = PluginActionFeedback.Text(
            when (result) {
                is TextResult -> result.text
                is ErrorResult -> result.message
                else -> result::class.java.simpleName
            },
        )
        // Feedback goes onto the card when one is showing, otherwise into the last action message.
        // For example, an ErrorResult while a settings form shows ends up as the global message.
        val card = screenState.value.schemaUiState as? PluginSchemaUiState.Card
        if (card == null) {
            lastActionMessage.value = feedback
        } else {
            screenState.update { it.copy(schemaUiState = card.copy(lastActionFeedback = feedback)) }
        }
    }

    /** Saves the static drafts as core values and the settings drafts as extension values. */
    fun saveSelectedPluginConfig() = action("Plugin config save") {
        // With no selection, the save does nothing.
        val pluginId = selection.value.first ?: return@action
        val state = screenState.value
        // Without a loaded static config an empty schema is used, so no core keys are listed.
        val staticSchema = state.staticConfigUiState?.schema ?: PluginStaticConfigSchema()
        val settings = state.schemaUiState as? PluginSchemaUiState.Settings
        // The boundary tells the store which keys are core, from the static schema, and which are
        // extension, from the settings schema.
        val boundary = PluginConfigStorageBoundary(
            coreFieldKeys = staticSchema.fields.map { it.key }.toSet(),
            extensionFieldKeys = settings?.schema?.fields?.map { it.fieldId }?.toSet().orEmpty(),
        )
        withContext(Dispatchers.IO) {
            // A draft whose key matches no static field gets a null type and is stored as text.
            bindings.savePluginCoreConfig(
                pluginId,
                boundary,
                state.staticConfigUiState?.draftValues.orEmpty().mapValues { (key, draft) ->
                    draft.toConfigValue(staticSchema.fields.firstOrNull { it.key == key }?.type)
                },
            )
            // Settings drafts convert with no type, so text stays a string, even when it looks
            // numeric, and toggles stay booleans.
            bindings.savePluginExtensionConfig(pluginId, boundary, settings?.draftValues.orEmpty().mapValues { it.value.toConfigValue(null) })
        }
        lastActionMessage.value = PluginActionFeedback.Text("Saved config of $pluginId.")
    }

    /**
     * Reloads the selected plugin's workspace snapshot.
     */
    fun refreshWorkspace() = workspaceAction { pluginId -> bindings.resolvePluginWorkspaceSnapshot(pluginId) }

    /**
     * Flags the existing workspace as importing while the import runs.
     */
    fun importWorkspaceFile(uri: String) = workspaceAction(importing = true) { pluginId -> bindings.importPluginWorkspaceFile(pluginId, uri) }

    fun deleteWorkspaceFile(relativePath: String) =
        workspaceAction { pluginId -> bindings.deletePluginWorkspaceFile(pluginId, relativePath) }

    /**
     * The save runs on IO, and the message is set only after it returns.
     */
    fun saveLogCleanupSettings(pluginId: String, settings: PluginRuntimeLogCleanupSettings) = action("Plugin log cleanup settings") {
        withContext(Dispatchers.IO) { bindings.logMaintenanceService.saveSettings(pluginId, settings) }
        lastActionMessage.value = PluginActionFeedback.Text("Saved log cleanup settings of $pluginId.")
    }

    fun runDueLogCleanups() = action("Plugin log cleanup") {
        val cleaned = withContext(Dispatchers.IO) {
            // Due cleanups are judged against the current wall-clock time in milliseconds.
            bindings.logMaintenanceService.runDueCleanups(bindings.logBus, System.currentTimeMillis())
        }
        // Stays quiet when nothing was due; otherwise it reports how many plugins had logs
        // cleared.
        if (cleaned.isNotEmpty()) lastActionMessage.value = PluginActionFeedback.Text("Cleared logs of ${cleaned.size} plugin(s).")
    }

    /**
     * Builds the config view for one plugin on IO, stores both parts in one update, then calls
     * onLoaded. A failure anywhere, such as malformed settings JSON, leaves the previous config
     * state in place and skips onLoaded.
     */
    private fun loadConfigWorkspace(pluginId: String, onLoaded: () -> Unit = {}) = action("Plugin config load") {
        val (staticState, schemaState) = withContext(Dispatchers.IO) {
            // A plugin with no static schema gets an empty one.
            val staticSchema = bindings.getPluginStaticConfigSchema(pluginId) ?: PluginStaticConfigSchema()
            // A settings schema exists only when the resolved path points to a regular file. Its
            // text is parsed by parseSettingsSchema.
            val settingsSchema = bindings.resolvePluginSettingsSchemaPath(pluginId)
                ?.let(::File)?.takeIf(File::isFile)?.let { parseSettingsSchema(it.readText()) }
            val boundary = PluginConfigStorageBoundary(
                staticSchema.fields.map { it.key }.toSet(),
                settingsSchema?.fields?.map { it.fieldId }?.toSet().orEmpty(),
            )
            // Stored values are read through the same core/extension split that saving uses.
            val stored = bindings.resolvePluginConfigSnapshot(pluginId, boundary)
            // Each static field's draft is its stored value, else its default, and a field with
            // neither gets no draft. For example, stored port 8080 with default 80 gives the draft
            // "8080".
            val staticDrafts = staticSchema.fields.mapNotNull { field ->
                (stored?.coreValues?.get(field.key) ?: field.defaultValue)?.let { field.key to it.toDraft() }
            }.toMap()
            // Settings drafts come only from stored extension values, not from the schema's
            // defaults. Without a settings file, the schema state is None.
            PluginStaticConfigUiState(staticSchema, staticDrafts) to (
                settingsSchema?.let { schema ->
                    PluginSchemaUiState.Settings(schema, stored?.extensionValues.orEmpty().mapValues { it.value.toDraft() })
                } ?: PluginSchemaUiState.None
                )
        }
        // Replaces both parts together, which also drops any card or media shown before.
        screenState.update { it.copy(staticConfigUiState = staticState, schemaUiState = schemaState) }
        // Runs only after the state is stored, so the entry run started by showPluginDetail sees
        // the loaded config.
        onLoaded()
    }

    /**
     * Shared path for workspace reads and edits on the selected plugin; nothing happens without a
     * selection.
     */
    private fun workspaceAction(importing: Boolean = false, block: suspend (String) -> PluginHostWorkspaceSnapshot?) =
        action("Plugin workspace") {
            val pluginId = selection.value.first ?: return@action
            val current = screenState.value.workspace
            // The importing flag is set only when a workspace is already showing.
            if (importing && current != null) screenState.update { it.copy(workspace = current.copy(isWorkspaceImportRunning = true)) }
            // The block runs on IO, and a failure is captured instead of thrown.
            val result = runCatching { withContext(Dispatchers.IO) { block(pluginId) } }
            // A block that fails or returns null falls back to a freshly resolved snapshot.
            val snapshot = result.getOrNull() ?: withContext(Dispatchers.IO) { bindings.resolvePluginWorkspaceSnapshot(pluginId) }
            // Only a failed block yields a message. If the fallback itself throws, the exception
            // goes to action.
            val message = result.exceptionOrNull()?.let { PluginActionFeedback.Text(toRuntimeLogSummary(it)) }
            val workspace = snapshot?.let {
                // Keeps the previous workspace schema state, or None when no workspace showed
                // before.
                PluginViewModelWorkspaceSnapshot()(it, current?.workspaceSchemaState ?: PluginSchemaUiState.None, message, false)
            }
            // A null snapshot clears the workspace view.
            screenState.update { it.copy(workspace = workspace) }
        }

    private fun install(block: suspend () -> PluginInstallIntentResult) = action("Plugin install") {
        // Marks installing and clears old download progress before the install starts.
        screenState.update { it.copy(isInstalling = true, downloadProgress = null) }
        try {
            lastActionMessage.value = PluginActionFeedback.Text(block().summary())
        } catch (ask: PluginPermissionConfirmationRequiredException) {
            screenState.update { it.copy(upgradeDialog = PluginUpgradeDialogState(ask.availability)) }
        } finally {
            // Cleared in finally, so installing ends on success, on a confirmation request and on
            // failure alike.
            screenState.update { it.copy(isInstalling = false) }
        }
    }

    /**
     * Progress callback handed to the bindings. MutableStateFlow.update may be called from any
     * thread.
     */
    private fun onProgress(progress: PluginDownloadProgress) = screenState.update { it.copy(downloadProgress = progress) }

    private fun mutate(block: suspend (PluginScreenUiState) -> PluginScreenUiState) {
        // Reads the state at launch and writes block's result as the whole new state. Unlike
        // update there is no retry, so a change made while block suspends is overwritten.
        viewModelScope.launch { screenState.value = block(screenState.value) }
    }

    /** Runs one screen action; a failure is logged and shown as the last action message. */
    private fun action(name: String, block: suspend () -> Unit) {
        // Each action gets its own coroutine in viewModelScope, so it is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            try {
                block()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                runtimeLogger.append("$name failed: error=${toRuntimeLogSummary(error)}")
                lastActionMessage.value = PluginActionFeedback.Text(toRuntimeLogSummary(error))
            }
        }
    }
}

/**
 * Turns a stored value into an editable draft. Whole numbers drop the fraction: 3.0 becomes "3",
 * while 2.5 stays "2.5".
 */
private fun PluginStaticConfigValue.toDraft(): PluginSettingDraftValue = when (this) {
    is PluginStaticConfigValue.BoolValue -> PluginSettingDraftValue.Toggle(value)
    is PluginStaticConfigValue.NumberValue ->
        PluginSettingDraftValue.Text(if (value % 1.0 == 0.0) value.toLong().toString() else value.toString())
    is PluginStaticConfigValue.StringValue -> PluginSettingDraftValue.Text(value)
}

/**
 * Reverses toDraft using the field type. Text for INT or FLOAT is trimmed and parsed as a Double,
 * so " 42 " gives 42.0 and "abc" throws NumberFormatException. Any other or null type keeps the
 * text untrimmed as a string.
 */
private fun PluginSettingDraftValue.toConfigValue(type: PluginStaticConfigFieldType?): PluginStaticConfigValue = when (this) {
    is PluginSettingDraftValue.Toggle -> PluginStaticConfigValue.BoolValue(value)
    is PluginSettingDraftValue.Text -> when (type) {
        PluginStaticConfigFieldType.INT, PluginStaticConfigFieldType.FLOAT ->
            PluginStaticConfigValue.NumberValue(value.trim().toDouble())
        else -> PluginStaticConfigValue.StringValue(value)
    }
}

/** A settings schema: `{title, fields: [{fieldId, label, type: text|toggle|select, defaultValue, placeholder, options}]}`. */
internal fun parseSettingsSchema(json: String): PluginSettingsSchema {
    // Malformed JSON throws JSONException, and a missing fields array gives an empty list.
    val root = JSONObject(json)
    val fields = root.optJSONArray("fields") ?: JSONArray()
    return PluginSettingsSchema(
        title = root.optString("title"),
        fields = (0 until fields.length()).map { index ->
            val field = fields.getJSONObject(index)
            // fieldId is required and throws when absent. A missing label falls back to the id.
            val id = field.getString("fieldId")
            val label = field.optString("label", id)
            // A missing type means text, and any type other than toggle or select also becomes a
            // text field. Missing defaults read as false or an empty string.
            when (field.optString("type", "text")) {
                "toggle" -> ToggleSettingField(id, label, field.optBoolean("defaultValue"))
                "select" -> {
                    // Each option needs a value, and its label defaults to that value. For
                    // example, [{"value":"a"}] gives one option whose value and label are both
                    // "a".
                    val options = field.optJSONArray("options") ?: JSONArray()
                    SelectSettingField(
                        id,
                        label,
                        field.optString("defaultValue"),
                        (0 until options.length()).map { options.getJSONObject(it) }
                            .map { PluginSelectOption(it.getString("value"), it.optString("label", it.getString("value"))) },
                    )
                }
                else -> TextInputSettingField(id, label, field.optString("placeholder"), field.optString("defaultValue"))
            }
        },
    )
}

/** What an install reports to the user: the plugin and version installed, or the repository's sync status. */
internal fun PluginInstallIntentResult.summary(): String = when (this) {
    is PluginInstallIntentResult.Installed -> "Installed ${record.pluginId} ${record.installedVersion}."
    is PluginInstallIntentResult.RepositorySynced -> "Repository ${syncState.sourceId}: ${syncState.lastSyncStatus.name}."
}
