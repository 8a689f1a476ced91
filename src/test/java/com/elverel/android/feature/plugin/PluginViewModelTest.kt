/*
 * Drives the plugin screen's view model end to end against an in-memory Room database, a loopback
 * file server and the real installer, catalog synchroniser, failure guard and runtime dispatch.
 * Each test installs zips built by pluginZip or catalogs written by publishCatalog, then polls ui
 * state or the repository until the expected result shows. The view model is built from the same
 * repository, log bus, guard and active runtime store that several tests also use directly, so
 * changes made on either side are visible to the other. Work runs on a background scope and the
 * main looper, so most steps wait through await before asserting, and close tears everything down
 * after each test.
 */
package com.elverel.android.feature.plugin

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import android.net.Uri
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.network.HttpUrlConnectionRuntimeNetworkTransport
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.di.hilt.PluginDataWiringFactory
import com.elverel.android.di.hilt.PluginProvisioningModule
import com.elverel.android.di.hilt.PluginRuntimeModule
import com.elverel.android.download.DefaultDownloadManager
import com.elverel.android.download.DownloadTaskStore
import com.elverel.android.download.ResumableHttpDownloader
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogCleanupSettings
import com.elverel.android.feature.plugin.presentation.PluginPresentationController
import com.elverel.android.feature.plugin.runtime.DefaultPluginV2ConfigApi
import com.elverel.android.feature.plugin.runtime.DownloadManagerRemotePluginPackageDownloader
import com.elverel.android.feature.plugin.runtime.ActiveRuntimePluginExecutionHostResolver
import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor
import com.elverel.android.feature.plugin.runtime.ExternalPluginRuntimeCatalog
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGatewayFactory
import com.elverel.android.feature.plugin.runtime.RuntimePluginHostCapabilityPresentationPort
import com.elverel.android.feature.plugin.runtime.InMemoryPluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScheduleStateStore
import com.elverel.android.feature.plugin.runtime.PluginEntryExecutionService
import com.elverel.android.feature.plugin.runtime.PluginExecutionEngine
import com.elverel.android.feature.plugin.runtime.PluginRuntimeScheduler
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore
import com.elverel.android.feature.plugin.runtime.PluginV2BootstrapHostApi
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade
import com.elverel.android.feature.plugin.runtime.PluginV2MessageEvent
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoadStatus
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader
import com.elverel.android.feature.plugin.runtime.RuntimePluginEntryExecutionPort
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScopedFailureStateStore
import com.elverel.android.feature.plugin.runtime.PluginGovernanceRepository
import com.elverel.android.feature.plugin.runtime.PluginLogMaintenanceService
import com.elverel.android.feature.plugin.runtime.RepositoryPluginFailureStateStore
import com.elverel.android.feature.plugin.runtime.RuntimePluginCatalogRuntimePort
import com.elverel.android.feature.plugin.runtime.RuntimePluginFailureRecoveryPort
import com.elverel.android.feature.plugin.runtime.RuntimePluginGovernanceReadPort
import com.elverel.android.feature.plugin.runtime.RuntimePluginInstallerPort
import com.elverel.android.feature.plugin.runtime.RuntimePluginLogMaintenancePort
import com.elverel.android.feature.plugin.runtime.RuntimePluginRuntimeLogPresentationPort
import com.elverel.android.feature.plugin.runtime.catalog.NetworkPluginCatalogFetcher
import com.elverel.android.feature.plugin.data.FeaturePluginRepository
import com.elverel.android.feature.plugin.data.PluginPackageValidator
import com.elverel.android.model.plugin.PluginCardSchema
import com.elverel.android.model.plugin.PluginCatalogSyncStatus
import com.elverel.android.model.plugin.PluginConfigStorageBoundary
import com.elverel.android.model.plugin.PluginStaticConfigValue
import com.elverel.android.model.plugin.PluginRuntimeHealthStatus
import com.elverel.android.model.plugin.PluginRuntimeLogCategory
import com.elverel.android.model.plugin.PluginRuntimeLogRecord
import com.elverel.android.model.plugin.PluginUninstallPolicy
import com.elverel.android.ui.plugin.PluginInstalledLibraryBulkAction
import com.elverel.android.ui.plugin.PluginInstalledLibraryFilter
import com.elverel.android.ui.plugin.healthOverview
import com.elverel.android.ui.plugin.schema.PluginSchemaRenderer
import com.elverel.android.ui.viewmodel.DefaultPluginViewModelBindings
import com.elverel.android.ui.viewmodel.PluginActionFeedback
import com.elverel.android.ui.viewmodel.PluginQuickInstallMode
import com.elverel.android.ui.viewmodel.PluginSchemaUiState
import com.elverel.android.ui.viewmodel.PluginSettingDraftValue
import com.elverel.android.ui.viewmodel.PluginViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.FileServerStub

@RunWith(RobolectricTestRunner::class)
class PluginViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * In-memory database whose DAOs go to both the wiring factory and the repository, so both work
     * on the same tables.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    /**
     * Lazily created folder the loopback server serves; catalogs and packages written here are
     * fetched through base.
     */
    private val served by lazy { folder.newFolder("served") }
    private val server by lazy { FileServerStub(served).start() }
    private val base by lazy { "http://127.0.0.1:${server.address.port}" }
    /**
     * Supplies the storage paths and the inputs the provisioning module builds the installer,
     * synchroniser and subscription manager from.
     */
    private val wiring = PluginDataWiringFactory(
        app, db.pluginInstallAggregateDao(), db.pluginCatalogDao(), db.pluginConfigSnapshotDao(), db.pluginStateEntryDao(),
    )
    /**
     * Scope for repository work; the SupervisorJob keeps one failed child from cancelling the
     * rest.
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val repository = FeaturePluginRepository(
        db.pluginInstallAggregateDao(), db.pluginCatalogDao(), db.pluginConfigSnapshotDao(), db.pluginStateEntryDao(),
        wiring.storagePaths, scope = repositoryScope,
    )
    /**
     * Installer, synchroniser, governance, guard and dispatch all publish here, and tests read its
     * records or publish to it directly.
     */
    private val logBus = InMemoryPluginRuntimeLogBus()
    /**
     * Failure state is kept through the repository, so a record's failureState reflects what the
     * guard records.
     */
    private val failureStore = RepositoryPluginFailureStateStore(repository)
    private val guard = PluginRuntimeModule.providePluginFailureGuard(failureStore, InMemoryPluginScopedFailureStateStore(), logBus)
    /**
     * Holds active runtime sessions; the capability resolver, dispatch engines, runtime catalog
     * and the loaders in the tests share it, so a plugin a test loads is reachable from the view
     * model.
     */
    private val runtimeStore = PluginV2ActiveRuntimeStore()
    private val viewModel: PluginViewModel = run {
        // Remote packages download through a manager that keeps its tasks in the same database.
        val downloads = DefaultDownloadManager(app, DownloadTaskStore(db.downloadTaskDao()), ResumableHttpDownloader())
        // The installer and PluginPackageValidator both get host version 1.0.0 and protocol 2,
        // matching the protocolVersion the test packages and catalogs declare.
        val installer = PluginProvisioningModule.providePluginInstaller(
            wiring, "1.0.0", 2, repository, DownloadManagerRemotePluginPackageDownloader(downloads), logBus,
        )
        // Catalogs are fetched over plain HTTP, which the loopback server answers.
        val fetcher = NetworkPluginCatalogFetcher(HttpUrlConnectionRuntimeNetworkTransport())
        val synchronizer = PluginProvisioningModule.providePluginCatalogSynchronizer(wiring, repository, fetcher, logBus)
        val subscriptions = PluginProvisioningModule.providePluginRepositorySubscriptionManager(wiring, repository, synchronizer)
        // The repository fills four port roles, and its records, repository sources and catalog
        // entries flows feed the view model's state.
        val bindings = DefaultPluginViewModelBindings(
            app, repository, repository, repository, repository,
            repository.records, repository.repositorySources, repository.catalogEntries,
            RuntimePluginInstallerPort(installer),
            RuntimePluginCatalogRuntimePort(
                synchronizer,
                PluginProvisioningModule.providePluginInstallIntentHandler(wiring, installer, subscriptions),
                subscriptions,
            ),
            RuntimePluginGovernanceReadPort(PluginGovernanceRepository(repository, failureStore, logBus)),
            RuntimePluginFailureRecoveryPort(guard, repository),
            PluginPackageValidator("1.0.0", 2),
            RuntimePluginRuntimeLogPresentationPort(logBus),
            RuntimePluginLogMaintenancePort(PluginLogMaintenanceService(app)),
            RuntimeLogger.noop(),
        )
        // The presentation controller shares the bindings, and entry execution dispatches over the
        // shared runtime store and guard, so card actions reach runtimes the tests load.
        PluginViewModel(
            bindings,
            PluginPresentationController(bindings),
            RuntimePluginHostCapabilityPresentationPort(
                PluginHostCapabilityGatewayFactory(ActiveRuntimePluginExecutionHostResolver(runtimeStore), ExternalPluginHostActionExecutor()).create(emptyMap()),
            ),
            RuntimePluginEntryExecutionPort(
                PluginEntryExecutionService(
                    PluginExecutionEngine(PluginV2DispatchEngine(runtimeStore, guard, PluginRuntimeScheduler(InMemoryPluginScheduleStateStore()), logBus)),
                    ExternalPluginRuntimeCatalog(runtimeStore),
                ),
            ),
            RuntimeLogger.noop(),
        )
    }

    @After
    fun close() {
        // Stops serving first, then cancels and joins repository work, and only then closes the
        // database that work may still be using.
        server.stop(0)
        runBlocking { repositoryScope.coroutineContext.job.cancelAndJoin() }
        db.close()
    }

    /**
     * Polls for up to 10 s, idling the main looper before each 10 ms sleep so posted work runs; on
     * timeout check throws with the label and the last feedback message, and a condition already
     * true returns at once.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out waiting for $what; last message: ${message()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Text of the last action feedback, or an empty string when there is none or it is not Text,
     * so contains and startsWith checks fail instead of throwing.
     */
    private fun message(): String = (viewModel.uiState.value.lastActionMessage as? PluginActionFeedback.Text)?.value.orEmpty()

    /**
     * Writes or replaces a catalog file under the served folder; with no plugins it lists an empty
     * array, which the empty-source case uses.
     */
    private fun publishCatalog(name: String, vararg plugins: String) = File(served, name).writeText(
        """{"sourceId":"upstream","title":"Loopback market","plugins":[${plugins.joinToString(",")}]}""",
    )

    /**
     * One plugin with a single version whose packageUrl is relative, e.g. 'alpha-1.0.0.zip', and
     * whose changelog reads 'Notes of <version>'.
     */
    private fun catalogPlugin(id: String, version: String, permissions: String = "[]") =
        """{"pluginId":"$id","title":"Demo $id","versions":[{"version":"$version","packageUrl":"$id-$version.zip",
        "protocolVersion":2,"permissions":$permissions,"changelog":"Notes of $version"}]}"""

    @Test
    fun catalogIsSubscribedFromTheLoopbackServerAndAFailingSourceIsMarkedFailed() {
        publishCatalog("catalog.json", catalogPlugin("alpha", "1.0.0"))
        viewModel.quickInstall(PluginQuickInstallMode.RepositoryUrl, "$base/catalog.json")
        await("catalog") { viewModel.uiState.value.catalogEntries.isNotEmpty() }
        // The relative package URL comes back resolved against the server as
        // $base/alpha-1.0.0.zip, and a Market log record reports SUCCESS.
        val source = repository.repositorySources.value.single()
        assertEquals(PluginCatalogSyncStatus.SUCCESS, source.lastSyncStatus)
        assertEquals("$base/alpha-1.0.0.zip", source.plugins.single().versions.single().packageUrl)
        assertTrue(logBus.records.value.any { it.category == PluginRuntimeLogCategory.Market && it.metadata["status"] == "SUCCESS" })

        // No missing.json is served; the source is still stored, with FAILED in the feedback and a
        // 404 in its error summary.
        viewModel.quickInstall(PluginQuickInstallMode.RepositoryUrl, "$base/missing.json")
        await("failed source") { repository.repositorySources.value.size == 2 && message().contains("FAILED") }
        val failed = repository.repositorySources.value.single { it.catalogUrl.endsWith("missing.json") }
        assertTrue(failed.lastSyncErrorSummary, failed.lastSyncErrorSummary.contains("404"))
        // Refreshing all sources while one of them fails reports the refresh as failed.
        viewModel.refreshMarketCatalog()
        await("refresh failure") { message() == "Market catalog refresh failed." }

        publishCatalog("empty.json")
        // An empty plugin list is stored but reported as EMPTY.
        viewModel.quickInstall(PluginQuickInstallMode.RepositoryUrl, "$base/empty.json")
        await("empty source") { message().contains("EMPTY") }
    }

    @Test
    fun pluginIsInstalledEnabledUpgradedAndUninstalledThroughTheViewModel() {
        val zip = pluginZip(folder.newFile("beta.zip"), "beta", "1.0.0")
        // Installs from a file URI; the package is extracted so index.js sits in the record's
        // extractedDir.
        viewModel.quickInstall(PluginQuickInstallMode.LocalZip, Uri.fromFile(zip).toString())
        await("local install") { viewModel.uiState.value.records.isNotEmpty() }
        val installed = repository.findByPluginId("beta")!!
        assertTrue(File(installed.extractedDir, "index.js").isFile)
        viewModel.enablePlugin("beta")
        await("enabled") { repository.findByPluginId("beta")!!.enabled }
        viewModel.disablePlugin("beta")
        await("disabled") { !repository.findByPluginId("beta")!!.enabled }
        // The review-disabled bulk action switches the filter to Disabled, leaving only beta
        // visible.
        viewModel.applyBulkAction(PluginInstalledLibraryBulkAction.ReviewDisabled)
        await("disabled filter") {
            viewModel.uiState.value.localFilter == PluginInstalledLibraryFilter.Disabled &&
                viewModel.uiState.value.visibleRecords.map { it.pluginId } == listOf("beta")
        }

        // beta 1.1.0 adds a HIGH-risk camera permission and gamma is new; both zips and the
        // catalog listing them are served.
        val camera = """[{"permissionId":"camera","riskLevel":"HIGH"}]"""
        pluginZip(File(served, "beta-1.1.0.zip"), "beta", "1.1.0", permissions = camera)
        pluginZip(File(served, "gamma-2.0.0.zip"), "gamma", "2.0.0")
        publishCatalog("catalog.json", catalogPlugin("beta", "1.1.0", camera), catalogPlugin("gamma", "2.0.0"))
        viewModel.quickInstall(PluginQuickInstallMode.RepositoryUrl, "$base/catalog.json")
        await("catalog") { viewModel.uiState.value.catalogEntries.size == 2 }
        viewModel.installCatalogEntry(viewModel.uiState.value.catalogEntries.single { it.entry.pluginId == "gamma" })
        await("catalog install") { repository.findByPluginId("gamma") != null }
        // Only beta has a catalog version newer than installed, so one update is counted; gamma is
        // at its catalog version.
        await("update count") { viewModel.uiState.value.healthOverview().updatesAvailableCount == 1 }

        // The market's Update over the installed plugin asks for the camera it adds, as the detail page's Upgrade does, with the changelog.
        viewModel.installCatalogEntry(viewModel.uiState.value.catalogEntries.single { it.entry.pluginId == "beta" })
        await("market update asks") { viewModel.uiState.value.upgradeDialog?.availability?.permissionDiff?.added?.map { it.permissionId } == listOf("camera") }
        assertEquals("Notes of 1.1.0", viewModel.uiState.value.upgradeDialog!!.availability.catalogVersion!!.changelog)
        // The market action only opened the dialog, so beta is still at 1.0.0.
        assertEquals("1.0.0", repository.findByPluginId("beta")!!.installedVersion)
        viewModel.dismissUpgradeDialog()
        viewModel.openUpgradeDialog("beta")
        await("upgrade dialog") { viewModel.uiState.value.upgradeDialog != null }
        assertTrue(viewModel.uiState.value.upgradeDialog!!.requiresSecondaryConfirmation)
        // The upgrade takes two confirmUpgrade calls: the first moves to the secondary
        // confirmation step, the second installs 1.1.0.
        viewModel.confirmUpgrade()
        await("second step") { viewModel.uiState.value.upgradeDialog?.isSecondaryConfirmationStep == true }
        viewModel.confirmUpgrade()
        await("upgrade") { repository.findByPluginId("beta")!!.installedVersion == "1.1.0" }
        // beta was disabled before the upgrade and stays disabled after it.
        assertFalse(repository.findByPluginId("beta")!!.enabled)

        // Uninstalling both removes every record and the directory the first install extracted to.
        viewModel.uninstallPlugins(setOf("beta", "gamma"))
        await("uninstall") { message() == "Deleted 2 plugin(s)." }
        assertTrue(repository.records.value.isEmpty())
        assertFalse(File(installed.extractedDir).exists())
    }

    @Test
    fun packageWithAnUnsupportedRuntimeKindIsBlocked() {
        // A manifest with runtime kind python is blocked at validation: the feedback names the bad
        // field and no record is stored.
        val zip = pluginZip(folder.newFile("py.zip"), "py", "1.0.0", kind = "python")
        viewModel.quickInstall(PluginQuickInstallMode.LocalZip, Uri.fromFile(zip).toString())
        await("blocked") { message().startsWith("Plugin package blocked") }
        assertTrue(message(), message().contains("runtime.kind has unsupported value: python"))
        assertTrue(repository.records.value.isEmpty())
    }

    @Test
    fun failedPluginIsSuspendedInGovernanceAndRecovered() {
        viewModel.quickInstall(PluginQuickInstallMode.LocalZip, Uri.fromFile(pluginZip(folder.newFile("d.zip"), "delta", "1.0.0")).toString())
        await("install") { repository.findByPluginId("delta") != null }
        viewModel.enablePlugin("delta")
        await("enabled") { repository.findByPluginId("delta")!!.enabled }
        // Three failures recorded straight through the guard are enough here to show Suspended in
        // governance; recovering returns Healthy and resets the stored consecutive failure count
        // to 0.
        repeat(3) { guard.recordFailure("delta", "boom") }
        await("suspended") { viewModel.uiState.value.governance["delta"]?.runtimeHealth?.status == PluginRuntimeHealthStatus.Suspended }
        viewModel.recoverPlugin("delta")
        await("recovered") { viewModel.uiState.value.governance["delta"]?.runtimeHealth?.status == PluginRuntimeHealthStatus.Healthy }
        assertEquals(0, repository.findByPluginId("delta")!!.failureState.consecutiveFailureCount)
    }

    @Test
    fun configDraftsAreSavedAsCoreValues() {
        viewModel.quickInstall(PluginQuickInstallMode.LocalZip, Uri.fromFile(pluginZip(folder.newFile("e.zip"), "eps", "1.0.0")).toString())
        await("install") { repository.findByPluginId("eps") != null }
        viewModel.showPluginDetail("eps")
        // Opening the detail loads the static config draft with the default 'hi' from
        // _conf_schema.json.
        await("config") { viewModel.uiState.value.staticConfigUiState?.draftValues?.get("greeting") == PluginSettingDraftValue.Text("hi") }
        viewModel.updateStaticConfigDraft("greeting", PluginSettingDraftValue.Text("hello"))
        viewModel.saveSelectedPluginConfig()
        await("saved") { message().startsWith("Saved config") }
        // With greeting declared a core field, the saved value resolves as a StringValue among the
        // snapshot's core values.
        val boundary = PluginConfigStorageBoundary(coreFieldKeys = setOf("greeting"))
        assertEquals(PluginStaticConfigValue.StringValue("hello"), repository.resolveConfigSnapshot("eps", boundary).coreValues["greeting"])
    }

    @Test
    fun settingsSchemaCardRendersItsFieldsEditsUpdateTheDraftAndCardActionsReachTheRuntime() {
        viewModel.quickInstall(PluginQuickInstallMode.LocalZip, Uri.fromFile(pluginZip(folder.newFile("t.zip"), "theta", "1.0.0")).toString())
        await("install") { repository.findByPluginId("theta") != null }
        viewModel.showPluginDetail("theta")
        await("settings") { viewModel.uiState.value.schemaUiState is PluginSchemaUiState.Settings }
        // Renders the live schema state; the card action callback is a no-op and field edits go to
        // updateSettingsDraft.
        compose.setContent {
            val state by viewModel.uiState.collectAsState()
            PluginSchemaRenderer(state.schemaUiState, { _, _ -> }, viewModel::updateSettingsDraft)
        }
        compose.onNodeWithText("Greeter").assertExists()
        // The nick field's Ann is replaced with Bee and the Loud toggle switched on, and both
        // edits must show up in the draft values.
        compose.onNodeWithText("Ann").performTextReplacement("Bee")
        compose.onNodeWithText("Loud").performClick()
        val drafts = { (viewModel.uiState.value.schemaUiState as PluginSchemaUiState.Settings).draftValues }
        await("drafts") { drafts() == mapOf("nick" to PluginSettingDraftValue.Text("Bee"), "loud" to PluginSettingDraftValue.Toggle(true)) }
        compose.onNodeWithText("Bee").assertExists()
        compose.onNode(isToggleable()).assertIsOn()
        // theta was never loaded into the runtime store, so the card action only reports that it
        // is not loaded.
        viewModel.onSchemaCardActionClick("proposal-1", mapOf("nick" to "Bee"))
        await("card action") { message() == "Plugin theta is not loaded." }
    }

    @Test
    fun entryAnsweringACardShowsItAsTheSchemaCard() {
        val script = "host.registerLifecycleHandler({ event: 'entry' }, () => ({ type: 'card', title: 'Forecast', body: 'Sunny' }));\nexport default {};"
        viewModel.quickInstall(PluginQuickInstallMode.LocalZip, Uri.fromFile(pluginZip(folder.newFile("k.zip"), "kappa", "1.0.0", script = script)).toString())
        await("install") { repository.findByPluginId("kappa") != null }
        // The loader gets a copy of the record with enabled set, leaving the stored record as
        // installed; it loads into the shared store, so the view model's card action reaches the
        // entry handler and shows its Forecast card.
        val loaded = runBlocking { PluginV2RuntimeLoader(runtimeStore, logBus).load(repository.findByPluginId("kappa")!!.copy(enabled = true)) }
        assertEquals(PluginV2RuntimeLoadStatus.Loaded, loaded.status)
        viewModel.showPluginDetail("kappa")
        await("settings") { viewModel.uiState.value.schemaUiState is PluginSchemaUiState.Settings }
        viewModel.onSchemaCardActionClick("open", emptyMap())
        await("card") { viewModel.uiState.value.schemaUiState == PluginSchemaUiState.Card(PluginCardSchema("Forecast", "Sunny")) }
        // Closes every session opened in the shared store during the test.
        runtimeStore.snapshot().activeSessionsByPluginId.values.forEach { it.close() }
    }

    @Test
    fun commandAnswersWithTheConfigSavedOnItsConfigPage() {
        // The greet command reads config.get and joins the static greeting and the settings nick
        // with a space, so saving 'hello' and 'Bee' must yield 'hello Bee'.
        val script = "host.registerCommand('greet', async () => { const c = (await host.call('config.get')).value; return c.static.greeting + ' ' + c.settings.nick; });\nexport default {};"
        viewModel.quickInstall(PluginQuickInstallMode.LocalZip, Uri.fromFile(pluginZip(folder.newFile("m.zip"), "mu", "1.0.0", script = script)).toString())
        await("install") { repository.findByPluginId("mu") != null }
        viewModel.showPluginDetail("mu")
        await("settings") { viewModel.uiState.value.schemaUiState is PluginSchemaUiState.Settings }
        viewModel.updateStaticConfigDraft("greeting", PluginSettingDraftValue.Text("hello"))
        viewModel.updateSettingsDraft("nick", PluginSettingDraftValue.Text("Bee"))
        viewModel.saveSelectedPluginConfig()
        await("saved") { message().startsWith("Saved config") }
        val configApi = DefaultPluginV2ConfigApi(PluginV2HostApiFacade(), repository)
        // Each session's host API gets a config API over the repository, so config.get sees the
        // values saved through the view model.
        val loader = PluginV2RuntimeLoader(runtimeStore, logBus, { session, _ -> PluginV2BootstrapHostApi(session, configApi = configApi) })
        runBlocking { loader.load(repository.findByPluginId("mu")!!.copy(enabled = true)) }
        val engine = PluginV2DispatchEngine(runtimeStore, guard, PluginRuntimeScheduler(InMemoryPluginScheduleStateStore()), logBus)
        // A fresh dispatch engine over the same store routes the '/greet' message to the loaded
        // command.
        assertEquals("hello Bee", runBlocking { engine.dispatchMessage(PluginV2MessageEvent("c1", "/greet")) }.replies.single().text)
        runtimeStore.snapshot().activeSessionsByPluginId.values.forEach { it.close() }
    }

    @Test
    fun workspaceFileIsImportedAndDeleted() {
        viewModel.quickInstall(PluginQuickInstallMode.LocalZip, Uri.fromFile(pluginZip(folder.newFile("z.zip"), "zeta", "1.0.0")).toString())
        await("install") { repository.findByPluginId("zeta") != null }
        viewModel.showPluginDetail("zeta")
        val notes = folder.newFile("notes.txt").apply { writeText("n") }
        viewModel.importWorkspaceFile(Uri.fromFile(notes).toString())
        await("import") { viewModel.uiState.value.workspace?.workspaceSnapshot?.files?.map { it.relativePath } == listOf("imports/notes.txt") }
        viewModel.deleteWorkspaceFile("imports/notes.txt")
        await("delete") { viewModel.uiState.value.workspace?.workspaceSnapshot?.files?.isEmpty() == true }
    }

    @Test
    fun stateKeysMatchTheirPrefixLiterally() = runBlocking {
        // Keys holding _ and %, which are wildcards in SQL LIKE patterns, must match as plain
        // text: prefix 'a_' lists only a_1, not ab, and clearing prefix 'a%' removes only the key
        // a%.
        listOf("a_1", "ab", "a%").forEach { repository.putStateEntry("p", "global", "", it, "1") }
        assertEquals(listOf("a_1"), repository.listStateKeys("p", "global", "", "a_"))
        repository.clearStateScope("p", "global", "", "a%")
        assertEquals(listOf("a_1", "ab"), repository.listStateKeys("p", "global", ""))
    }

    @Test
    fun logCleanupSettingsAreSavedAndApplied() {
        listOf("p1", "p2").forEach {
            logBus.publish(PluginRuntimeLogRecord(1L, it, category = PluginRuntimeLogCategory.Dispatch, code = "ran"))
        }
        // Cleanup for p1 runs on a one-minute interval; running due cleanups must clear only p1's
        // records, leave p2's, and store a positive lastCleanupAtEpochMillis.
        viewModel.saveLogCleanupSettings("p1", PluginRuntimeLogCleanupSettings(enabled = true, intervalHours = 0, intervalMinutes = 1))
        await("saved") { message().contains("p1") }
        viewModel.runDueLogCleanups()
        // The feedback comes once the cleanup has cleared the logs and stamped its time.
        await("cleanup") { message().contains("Cleared logs") }
        assertEquals(listOf("p2"), logBus.records.value.map { it.pluginId })
        val settings = PluginLogMaintenanceService(app).loadSettings("p1")
        assertTrue(settings.enabled && settings.lastCleanupAtEpochMillis > 0)
        // a reverse-domain plugin id keeps its settings
        PluginLogMaintenanceService(app).saveSettings("org.demo.p3", PluginRuntimeLogCleanupSettings(enabled = true))
        assertTrue(PluginLogMaintenanceService(app).loadSettings("org.demo.p3").enabled)
    }
}
