/*
 * Exercises the plugin v2 runtime without Hilt: an in-memory Room database backs the plugin
 * repository, and the active runtime store, failure guard, dispatch engine, agent registry and
 * loader are wired together by hand around one shared store and one log bus. loadDemo() zips a
 * manifest and the JavaScript script, installs the package, and starts the observation adapter
 * that loads enabled plugins. It then enables the plugin and waits for its runtime to appear in
 * the store; every test calls it first. Tests then drive the engine, the tool loop coordinator,
 * the host capability gateway or the host builtin tools, and check replies, skip reasons and error
 * codes.
 */
package com.elverel.android.feature.plugin.runtime

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.core.runtime.network.HttpUrlConnectionRuntimeNetworkTransport
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.feature.plugin.data.FeaturePluginRepository
import com.elverel.android.feature.plugin.data.PluginStoragePaths
import com.elverel.android.di.hilt.PluginDataWiringFactory
import com.elverel.android.di.hilt.PluginProvisioningModule
import com.elverel.android.di.hilt.PluginRuntimeModule
import com.elverel.android.feature.persona.domain.model.PersonaToolEnablementSnapshot
import com.elverel.android.feature.plugin.domain.runtime.PluginDispatchSkipReason
import com.elverel.android.feature.plugin.domain.runtime.PluginLlmToolCall
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderMessage
import com.elverel.android.feature.plugin.domain.runtime.PluginProviderRequest
import com.elverel.android.feature.plugin.domain.runtime.PluginToolArgs
import com.elverel.android.feature.plugin.domain.runtime.PluginToolDescriptor
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResult
import com.elverel.android.feature.plugin.domain.runtime.PluginToolResultStatus
import com.elverel.android.feature.plugin.domain.runtime.PluginV2InternalStage
import com.elverel.android.app.integration.plugin.PluginRuntimeObservationPortAdapter
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.model.plugin.ErrorResult
import com.elverel.android.model.plugin.HostActionRequest
import com.elverel.android.model.plugin.PluginHostAction
import com.elverel.android.model.plugin.PluginTriggerSource
import com.elverel.android.model.plugin.TextResult
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.FileServerStub

@RunWith(RobolectricTestRunner::class)
class PluginV2RuntimeTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * allowMainThreadQueries lets DAO calls made from the runBlocking test thread pass Room's
     * main-thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).allowMainThreadQueries().build()
    /**
     * This scope is kept apart from `scope` so tearDown can cancel the repository's work and join
     * it before the database closes.
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val repository = FeaturePluginRepository(
        db.pluginInstallAggregateDao(), db.pluginCatalogDao(), db.pluginConfigSnapshotDao(), db.pluginStateEntryDao(),
        PluginStoragePaths.fromFilesDir(app.filesDir), scope = repositoryScope,
    )
    private val logBus = InMemoryPluginRuntimeLogBus()
    private val store = PluginV2ActiveRuntimeStore()
    private val guard = PluginFailureGuard(InMemoryPluginFailureStateStore(), InMemoryPluginScopedFailureStateStore(), logBus)
    /**
     * The engine dispatches to handlers held in the same store that the loader fills, and it
     * reports outcomes to the shared log bus that the schedule test watches.
     */
    private val engine = PluginV2DispatchEngine(store, guard, PluginRuntimeScheduler(InMemoryPluginScheduleStateStore()), logBus)
    private val network = TransportPluginV2HostNetworkApi(HttpUrlConnectionRuntimeNetworkTransport())
    /**
     * The lambda answers agents flagged llm: it prefixes "llm: " to the text the agent returns,
     * and /ask thinker checks that prefix.
     */
    private val agents = PluginV2AgentRegistry(store, engine) { "llm: $it" }
    /**
     * Each plugin's bootstrap host API sends fetch over the real HTTP transport, limited to the
     * domains from its install record. Its agent calls go to the registry above.
     */
    private val loader = PluginV2RuntimeLoader(store, logBus, { session, record ->
        PluginV2BootstrapHostApi(session, networkApi = network, agentInvoker = agents, allowedDomains = record::networkAllowedDomains)
    })
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The folder and server are lazy, so only the fetch test creates the served folder and starts
     * the file server; hello.txt holds "hi".
     */
    private val served by lazy { folder.newFolder("served").also { File(it, "hello.txt").writeText("hi") } }
    private val server by lazy { FileServerStub(served).start() }

    /**
     * The message handler throws only on the text "boom". The "soon" scheduled handler is due 200
     * ms after the script runs, while "tick" has no runAt. The using_llm_tool hook replaces a city
     * of Paris with Lyon and returns null for any other call.
     */
    private val script = """
        host.registerCommand({ name: 'echo', aliases: ['say'] }, (e) => 'echo: ' + e.args);
        host.registerCommand('fetch', async (e) => { const r = await host.fetch(e.args); return r.ok ? 'fetched ' + r.value.body : r.errorCode; });
        host.registerMessageHandler({}, (e) => { if (e.text === 'boom') throw new Error('boom'); return 'seen: ' + e.text; });
        host.registerScheduledHandler({ key: 'tick' }, () => 'tock');
        host.registerLifecycleHandler({ event: 'entry' }, () => ({ text: 'opened' }));
        host.registerScheduledHandler({ key: 'soon', runAt: Date.now() + 200 }, () => 'ran');
        host.registerAgent({ key: 'helper', description: 'Helps' }, (e) => 'helped ' + e.input);
        host.registerAgent({ key: 'thinker', llm: true }, (e) => 'think about ' + e.input);
        host.registerCommand('whoami', () => [host.plugin.pluginId, host.plugin.version, host.plugin.runtimeKind, host.plugin.bootstrap].join(' '));
        host.registerCommand('ask', async (e) => { const r = await host.call('agent.run', { key: e.args, input: 'x' }); return r.ok ? r.value : r.errorCode; });
        host.registerLlmHook({ stage: 'using_llm_tool' }, (e) => (e.args.city === 'Paris' ? { args: { city: 'Lyon' } } : null));
        export default {};
    """

    @After
    fun tearDown() {
        // The order matters: coroutines started in `scope`, including the observation adapter's,
        // are cancelled first. The plugin is then unloaded, and the repository's work is cancelled
        // and joined before the database is closed under it.
        scope.cancel()
        loader.unload("demo")
        runBlocking { repositoryScope.coroutineContext.job.cancelAndJoin() }
        db.close()
    }

    /**
     * Sends a message in conversation c1 and returns the engine's result, whose replies,
     * commandHandled flag and skipped map the tests inspect.
     */
    private fun dispatch(text: String) = runBlocking { engine.dispatchMessage(PluginV2MessageEvent("c1", text)) }

    /** Installs the demo package and enables it; the observation adapter loads it as the app does (timing its scheduled handlers with [timer]). */
    private fun loadDemo(timer: PluginV2ScheduledHandlerTimer? = null) = runBlocking {
        val zip = folder.newFile("demo.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            mapOf(
                "manifest.json" to """{"pluginId":"demo","version":"1.0.0","protocolVersion":2,"author":"a","title":"Demo",
                    "permissions":[{"permissionId":"network:127.0.0.1"}],"runtime":{"kind":"js_quickjs","bootstrap":"index.js","apiVersion":1}}""",
                "index.js" to script,
            ).forEach { (name, text) -> out.putNextEntry(ZipEntry(name)); out.write(text.toByteArray()); out.closeEntry() }
        }
        // The remote downloader throws, so only the local package path can succeed.
        val installer = PluginProvisioningModule.providePluginInstaller(
            PluginDataWiringFactory(app, db.pluginInstallAggregateDao(), db.pluginCatalogDao(), db.pluginConfigSnapshotDao(), db.pluginStateEntryDao()),
            "1.0.0", 2, repository,
            object : RemotePluginPackageDownloader {
                override suspend fun download(packageUrl: String, destinationFile: File, onProgress: (com.elverel.android.model.plugin.PluginDownloadProgress) -> Unit) = error("offline")
            },
            logBus,
        )
        installer.installFromLocalPackage(zip)
        // The adapter starts before the plugin is enabled, so the load comes from the adapter
        // reacting to the repository, as in the app. When a timer is given, the lifecycle manager
        // uses it to fire scheduled handlers.
        PluginRuntimeObservationPortAdapter(loader, PluginV2LifecycleManager(loader, store, engine, timer), repository, scope, RuntimeLogger.noop()).start()
        repository.setEnabled("demo", true)
        // Waits until a store snapshot lists demo as active; withTimeout throws after 10 s if it
        // never does.
        withTimeout(10_000) { store.snapshots.first { it.activeRuntimeEntriesByPluginId.containsKey("demo") } }
    }

    @Test
    fun loadedPluginAnswersItsCommandAndMessages() {
        loadDemo()
        // The entry port runs the plugin's entry lifecycle handler, whose {text: 'opened'} object
        // comes back as TextResult("opened").
        val entryPort = RuntimePluginEntryExecutionPort(PluginEntryExecutionService(PluginExecutionEngine(engine), ExternalPluginRuntimeCatalog(store)))
        assertEquals(TextResult("opened"), runBlocking { entryPort.executeEntry("demo") })
        assertEquals("echo: hello world", dispatch("/echo hello world").replies.single().text)
        // "/SAY x" reaches echo through its alias written in upper case, so command lookup
        // resolves aliases regardless of case; the args are "x".
        assertEquals("echo: x", dispatch("/SAY x").replies.single().text)
        // whoami joins the pluginId, version, runtime kind and bootstrap, which are read from the
        // manifest.
        assertEquals("demo 1.0.0 js_quickjs index.js", dispatch("/whoami").replies.single().text)
        // Text without a slash is not a command, so commandHandled is false and the catch-all
        // message handler answers.
        val plain = dispatch("good morning")
        assertEquals(false, plain.commandHandled)
        assertEquals("seen: good morning", plain.replies.single().text)
    }

    @Test
    fun fetchOnlyReachesTheAllowedDomains() {
        loadDemo()
        assertEquals("fetched hi", dispatch("/fetch http://127.0.0.1:${server.address.port}/hello.txt").replies.single().text)
        assertEquals("domain_not_allowed", dispatch("/fetch http://localhost:${server.address.port}/hello.txt").replies.single().text)
    }

    @Test
    fun throwingHandlerTripsTheFailureGuard() {
        loadDemo()
        // Each "boom" throws in the message handler and gives no reply. After these three failures
        // the guard suspends demo, and the next dispatch is skipped with FailureGuardSuspended.
        repeat(3) { assertTrue(dispatch("boom").replies.isEmpty()) }
        assertTrue(guard.isSuspended("demo"))
        assertEquals(PluginDispatchSkipReason.FailureGuardSuspended, dispatch("hello").skipped["demo"])
    }

    @Test
    fun scheduledHandlerRunsWhenDueAndASecondRunInsideTheWindowIsSkipped() = runBlocking {
        // Passing a timer lets due scheduled handlers fire on their own; the wait ends once a
        // scheduled dispatch from demo is logged as succeeded.
        loadDemo(PluginV2ScheduledHandlerTimer(engine, scope))
        withTimeout(10_000) {
            logBus.records.first { log -> log.any { it.pluginId == "demo" && it.trigger == PluginTriggerSource.OnSchedule && it.code == "dispatch_succeeded" } }
        }
        // Dispatching "tick" straight afterwards falls inside the cooling-down window.
        // dispatchScheduled returns a nullable result, hence the !!.
        assertEquals(PluginDispatchSkipReason.SchedulerCoolingDown, engine.dispatchScheduled("demo", "tick")!!.skipped["demo"])
    }

    @Test
    fun agentRunAnswersWithTheRegisteredAgent() = runBlocking {
        loadDemo()
        // The script forwards /ask through host.call('agent.run') with input 'x'. helper answers
        // directly, and thinker's llm flag passes its text through the registry lambda; an unknown
        // key returns agent_not_found.
        assertEquals("helped x", dispatch("/ask helper").replies.single().text)
        assertEquals("llm: think about x", dispatch("/ask thinker").replies.single().text)
        assertEquals("agent_not_found", dispatch("/ask nobody").replies.single().text)
        // The host side invokes the registry directly with its own request context and input "y",
        // bypassing the script's command.
        val fromHost = agents.invoke(PluginV2AgentInvocationRequest(PluginV2HostApiRequestContext("bot", "", "r1", emptySet()), "bot", "helper", "y", emptyMap()))
        assertEquals("helped y", fromHost.value)
    }

    @Test
    fun hookRegisteredByItsWireStageRunsInTheToolLoopAndShowsInGovernance() = runBlocking {
        loadDemo()
        val loop = PluginV2ToolLoopCoordinator(object : PluginV2ToolExecutor {
            override suspend fun execute(args: PluginToolArgs) =
                PluginToolResult(args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.SUCCESS, text = "rain in " + args.payload["city"])
        }, engine)
        val call = PluginProviderMessage("assistant", "", toolCalls = listOf(PluginLlmToolCall("c1", "weather", mapOf("city" to "Paris"))))
        val request = PluginProviderRequest("r1", listOf(PluginProviderMessage("user", "weather?")))
        // The provider's first turn sees only the user message and returns the weather tool call;
        // the hook changes Paris to Lyon before the executor runs. The next turn echoes the last
        // message, the tool result, as the answer, so the expected answer is "rain in Lyon".
        val (answer, _) = loop.runLoop(request) { if (it.messages.size == 1) call else PluginProviderMessage("assistant", it.messages.last().content) }
        assertEquals("rain in Lyon", answer.content)
        // Governance reads hook registrations from the shared store, so it reports demo's single
        // using_llm_tool hook under UsingLlmTool.
        val governance = PluginRuntimeModule.providePluginGovernanceRepository(repository, store, InMemoryPluginFailureStateStore(), logBus)
        assertEquals(mapOf(PluginV2InternalStage.UsingLlmTool to 1), governance.getPluginGovernance("demo").registeredLlmHooks.byStage)
    }

    @Test
    fun hostActionRunsOnlyForALoadedPluginWhoseRuntimeHandlesIt() = runBlocking {
        loadDemo()
        // Only SendMessage gets a handler; the resolver checks plugins through the repository.
        val gateway = PluginHostCapabilityGatewayFactory(DefaultPluginExecutionHostResolver(DefaultPluginExecutionHostOperations(repository)), ExternalPluginHostActionExecutor(guard, logBus))
            .create(mapOf(PluginHostAction.SendMessage to { request -> TextResult("sent " + request.payload["text"]) }))
        val send = HostActionRequest(PluginHostAction.SendMessage, payload = mapOf("text" to "hi"))
        assertEquals(TextResult("sent hi"), gateway.execute("demo", send))
        // "ghost" was never installed, and demo has no OpenHostPage handler; both cases return
        // host_action_unavailable.
        assertEquals("host_action_unavailable", (gateway.execute("ghost", send) as ErrorResult).code)
        assertEquals("host_action_unavailable", (gateway.execute("demo", send.copy(action = PluginHostAction.OpenHostPage)) as ErrorResult).code)
    }

    @Test
    fun hostBuiltinToolRegisteredIntoTheSnapshotRunsThroughTheToolLoop() = runBlocking {
        loadDemo()
        val operations = DefaultPluginExecutionHostOperations(repository)
        val clock = PluginToolDescriptor("host", "clock")
        val handlers = PluginExecutionHostToolHandlers(
            mapOf(
                clock to { args: PluginToolArgs -> PluginToolResult(args.toolCallId, args.requestId, args.toolId, PluginToolResultStatus.SUCCESS, text = "noon in " + args.payload["city"]) },
                PluginToolDescriptor("host", "shell") to { _: PluginToolArgs -> error("not enabled") },
            ),
        )
        // The persona enables only clock, so the shell handler is left out of the descriptors, and
        // demo's active session stays in the returned snapshot.
        val snapshot = operations.registerHostBuiltinTools(store.snapshot(), handlers, PersonaToolEnablementSnapshot("p1", setOf("clock")))
        assertEquals(listOf(clock), snapshot.hostToolDescriptors)
        assertTrue("demo" in snapshot.activeSessionsByPluginId)
        val loop = PluginV2ToolLoopCoordinator(object : PluginV2ToolExecutor {
            override suspend fun execute(args: PluginToolArgs) = operations.executeHostBuiltinTool(args, handlers)
        }, engine)
        val call = PluginProviderMessage("assistant", "", toolCalls = listOf(PluginLlmToolCall("c1", "clock", mapOf("city" to "Oslo"))))
        // The request offers the snapshot's host tool descriptors, so the "clock" call is run
        // through executeHostBuiltinTool with city Oslo.
        val request = PluginProviderRequest("r1", listOf(PluginProviderMessage("user", "time?")), snapshot.hostToolDescriptors)
        val (answer, _) = loop.runLoop(request) { if (it.messages.size == 1) call else PluginProviderMessage("assistant", it.messages.last().content) }
        assertEquals("noon in Oslo", answer.content)
    }
}
