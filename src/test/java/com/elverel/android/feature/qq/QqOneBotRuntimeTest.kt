/*
 * Drives the QQ OneBot bridge runtime end to end under Robolectric, with the real graph wired by
 * hand in the fields. That wiring uses an in-memory Room database, the config, bot and
 * conversation stores, a plugin dispatch engine and HiltQqOneBotBridgeRuntime. NapCatStub
 * connections act as the OneBot client: each test binds the first bot to a QQ account, may edit
 * the default config, starts the runtime, connects with that account, sends group or private
 * messages and reads the next action the runtime sends back. LLM calls go over HTTP to the
 * OpenAiCompatibleStub server, whose replies the tests expect to begin with "You said:" and to
 * report a message count. Ports a path must not reach are proxies that throw on any call.
 */
package com.elverel.android.feature.qq

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.app.integration.qq.ConversationQqConversationPort
import com.elverel.android.app.integration.qq.RepositoryQqPlatformConfigPort
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.audio.AudioRuntimePort
import com.elverel.android.core.runtime.container.ContainerBridgeStage
import com.elverel.android.core.runtime.context.DefaultRuntimeContextResolverPort
import com.elverel.android.core.runtime.context.RuntimeContextDataPort
import com.elverel.android.core.runtime.llm.ChatCompletionServiceLlmClient
import com.elverel.android.core.runtime.session.SessionLockCoordinator
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.feature.bot.data.FeatureBotRepositoryPortAdapter
import com.elverel.android.feature.bot.data.FeatureBotRepositoryStore
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver
import com.elverel.android.feature.config.data.FeatureConfigRepositoryPortAdapter
import com.elverel.android.feature.config.data.FeatureConfigRepositoryStore
import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryPortAdapter
import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryStore
import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.cron.domain.ActiveCapabilityNaturalLanguageParser
import com.elverel.android.feature.cron.domain.ActiveCapabilityTaskPort
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.FutureTaskRequest
import com.elverel.android.feature.cron.runtime.AndroidActiveCapabilityPromptStrings
import com.elverel.android.feature.cron.runtime.ScheduledTaskIntentFallbackResponder
import com.elverel.android.di.hilt.PluginDataWiringFactory
import com.elverel.android.di.hilt.PluginHostCapabilityModule
import com.elverel.android.di.hilt.PluginProvisioningModule
import com.elverel.android.feature.cron.runtime.ScheduledTaskIntentGuard
import com.elverel.android.feature.persona.domain.PersonaRepositoryPort
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort
import com.elverel.android.feature.plugin.runtime.DefaultPluginV2MessageSendApi
import com.elverel.android.feature.plugin.runtime.InMemoryPluginFailureStateStore
import com.elverel.android.feature.plugin.runtime.InMemoryPluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScheduleStateStore
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScopedFailureStateStore
import com.elverel.android.feature.plugin.runtime.PluginFailureGuard
import com.elverel.android.feature.plugin.runtime.PluginRuntimeScheduler
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore
import com.elverel.android.feature.plugin.runtime.PluginV2BootstrapHostApi
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade
import com.elverel.android.feature.plugin.runtime.PluginV2LlmOrchestrator
import com.elverel.android.feature.plugin.runtime.PluginV2MessageDispatchAdapter
import com.elverel.android.feature.plugin.runtime.PluginV2QqExecutionAdapter
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader
import com.elverel.android.feature.plugin.runtime.RemotePluginPackageDownloader
import com.elverel.android.feature.plugin.runtime.permissionIds
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.qq.data.QqBridgeStateRepository
import com.elverel.android.feature.qq.domain.model.NapCatRuntimeState
import com.elverel.android.feature.qq.runtime.HiltQqOneBotBridgeRuntime
import com.elverel.android.feature.qq.runtime.HiltQqRuntimeGraphFactory
import com.elverel.android.feature.qq.runtime.OneBotQqScheduledMessageSender
import com.elverel.android.feature.qq.runtime.QqBotCommandRuntimeServiceFactory
import com.elverel.android.feature.plugin.runtime.PluginV2AgentRegistry
import com.elverel.android.feature.qq.runtime.QqMessageRuntimeServiceFactory
import com.elverel.android.feature.qq.runtime.QqOneBotRuntimeDependencies
import com.elverel.android.feature.qq.runtime.QqPluginDispatchServiceFactory
import com.elverel.android.feature.qq.runtime.QqProviderInvoker
import com.elverel.android.feature.qq.runtime.QqStreamingReplyServiceFactory

import java.io.File
import java.net.ServerSocket
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import stubs.NapCatStub
import stubs.OpenAiCompatibleStub

@RunWith(RobolectricTestRunner::class)
class QqOneBotRuntimeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance for each test method, so every field here, this empty in-memory
     * database included, is rebuilt for every test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    private val log = RuntimeLogger.noop()
    /**
     * The LLM server is started per test instance and stopped in close; the provider below points
     * at the port it bound on loopback.
     */
    private val llm = OpenAiCompatibleStub.start()
    /**
     * The id "p1" is what bindBot stores as the bot's default provider, so LLM calls from the
     * message runtime resolve to this server.
     */
    private val provider = ProviderProfile("p1", "Stub", "http://127.0.0.1:${llm.address.port}", "stub-chat", "key")
    private val configPort = FeatureConfigRepositoryPortAdapter(
        FeatureConfigRepositoryStore(db.configAggregateDao(), app.getSharedPreferences("config_profiles", Context.MODE_PRIVATE), log),
    )
    /**
     * configPort is passed as a lambda, so the bot store reads it only when it needs it, not at
     * construction.
     */
    private val botStore =
        FeatureBotRepositoryStore(db.botAggregateDao(), db.appPreferenceDao(), app.getSharedPreferences("bot_bindings", Context.MODE_PRIVATE), { configPort }, log)
    private val botPort = FeatureBotRepositoryPortAdapter(botStore)
    /**
     * The IO scope is shared by the conversation store and the runtime; SupervisorJob keeps one
     * failed child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val conversations = FeatureConversationRepositoryPortAdapter(
        FeatureConversationRepositoryStore(db.conversationAggregateDao(), File(app.filesDir, "conversations.json"), log, botStore, scope),
    )
    /**
     * Only snapshotProfiles is implemented, returning no personas; every other member goes to a
     * throwing proxy, so a path that touches another persona method fails the test.
     */
    private val personas = object : PersonaRepositoryPort by unused() {
        override fun snapshotProfiles() = emptyList<com.elverel.android.feature.persona.domain.model.PersonaProfile>()
    }
    /**
     * The runtime is handed over as a lambda because it is declared further down; the lambda is
     * only read after construction. ServerSocket(0) asks the OS for a free port and closes it, and
     * that number becomes the OneBot port; it is free at that moment but not held.
     */
    private val bridgeState = QqBridgeStateRepository(app, { runtime }).apply {
        saveConfig(config.value.copy(oneBotPort = ServerSocket(0).use { it.localPort }))
    }
    private val strings = AndroidBotCommandStringResolver(app)
    /**
     * A var so a test can empty it before messages arrive; providers() below reads it on every
     * call rather than copying it once.
     */
    private var providers = listOf(provider)
    private val contextResolver = DefaultRuntimeContextResolverPort(object : RuntimeContextDataPort {
        override fun resolveConfig(configId: String) = configPort.resolve(configId)
        override fun providers() = providers
    })
    private val pluginLog = InMemoryPluginRuntimeLogBus()
    private val plugins = PluginV2ActiveRuntimeStore()
    /**
     * One engine serves plugin dispatch, the LLM orchestrator and the agent registry, and it reads
     * the same `plugins` store that loadPlugin fills, so a plugin loaded there is visible to QQ
     * commands.
     */
    private val engine = PluginV2DispatchEngine(
        plugins, PluginFailureGuard(InMemoryPluginFailureStateStore(), InMemoryPluginScopedFailureStateStore(), pluginLog),
        PluginRuntimeScheduler(InMemoryPluginScheduleStateStore()), pluginLog,
    )
    /** The reminders the guard created. */
    private val tasks = mutableListOf<FutureTaskRequest>()
    /**
     * The job id comes from the list size before the request is appended: the first request gets
     * "job0". listFutureTasks always answers empty.
     */
    private val taskPort = object : ActiveCapabilityTaskPort {
        override suspend fun createFutureTask(request: FutureTaskRequest) =
            CronJob("job${tasks.size}", request.name, cronExpression = request.cronExpression, platform = request.platform).also { tasks += request }
        override suspend fun listFutureTasks() = emptyList<CronJob>()
    }
    /**
     * Plugin commands reach the engine through PluginV2QqExecutionAdapter. Plain messages go
     * through the message runtime: config, conversations, bot platform config, LLM orchestrator,
     * context resolver and a provider invoker over ChatCompletionServiceLlmClient. Reminder
     * requests go to the scheduled-task guard writing to taskPort. Bot commands use the string
     * resolver and agent registry. The audio port throws, so any streaming path that calls audio
     * fails.
     */
    private val graph = HiltQqRuntimeGraphFactory(
        QqPluginDispatchServiceFactory(
            unused<PluginHostCapabilityGateway>(), unused<PluginHostCapabilityGatewayFactory>(), unused<PluginV2MessageDispatchPort>(),
            PluginV2QqExecutionAdapter(PluginV2MessageDispatchAdapter(engine)),
        ),
        QqMessageRuntimeServiceFactory(
            configPort, ConversationQqConversationPort(conversations), RepositoryQqPlatformConfigPort(botPort, personas, unused()),
            PluginV2LlmOrchestrator(engine), contextResolver, QqProviderInvoker(ChatCompletionServiceLlmClient()),
            unused<PluginHostCapabilityGatewayFactory>(), ScheduledTaskIntentFallbackResponder(
                ScheduledTaskIntentGuard(taskPort, ActiveCapabilityNaturalLanguageParser(app), AndroidActiveCapabilityPromptStrings(app)),
                AndroidActiveCapabilityPromptStrings(app),
            ), SessionLockCoordinator(), strings,
        ),
        QqBotCommandRuntimeServiceFactory(strings, PluginV2AgentRegistry(plugins, engine) { it }),
        QqStreamingReplyServiceFactory(unused<AudioRuntimePort>(), app),
    )
    /**
     * The explicit type lets bridgeState's lambda, declared earlier, refer to runtime without a
     * cycle in type inference.
     */
    private val runtime: HiltQqOneBotBridgeRuntime = HiltQqOneBotBridgeRuntime(QqOneBotRuntimeDependencies(bridgeState, log, scope), graph)

    /**
     * A plugin's message.send goes through this API to the conversation repository and
     * OneBotQqScheduledMessageSender, which reaches the runtime lazily and looks up the bot
     * through botPort.
     */
    private val sendApi = DefaultPluginV2MessageSendApi(
        PluginV2HostApiFacade(),
        PluginHostCapabilityModule.providePluginV2MessageSendPort(conversations, OneBotQqScheduledMessageSender({ runtime }, botPort)),
    )

    /** Installs and loads a plugin with a command that echoes and one that sends a message to a QQ group. */
    private fun loadPlugin() = runBlocking {
        // The package is rewritten in the cache directory on each call, so a run never sees a zip
        // left from an earlier test.
        val zip = File(app.cacheDir, "qqdemo.zip")
        // The manifest grants message.send. notify sends "ping" to conversation "group:" plus its
        // args with one reply segment. It answers "sent, " followed by each warning as "code
        // segmentType" joined with commas, or with the error code when the call fails.
        ZipOutputStream(zip.outputStream()).use { out ->
            mapOf(
                "manifest.json" to """{"pluginId":"qqdemo","version":"1.0.0","protocolVersion":2,"author":"a","title":"Demo",
                    "permissions":[{"permissionId":"message.send"}],"runtime":{"kind":"js_quickjs","bootstrap":"index.js","apiVersion":1}}""",
                "index.js" to """
                    host.registerCommand('echo', (e) => 'echo: ' + e.args);
                    host.registerCommand('notify', async (e) => {
                      const r = await host.call('message.send', { conversationId: 'group:' + e.args, text: 'ping', platformAdapterType: 'qq', segments: [{ type: 'reply', messageId: '9' }] });
                      return r.ok ? 'sent, ' + r.value.warnings.map((w) => w.code + ' ' + w.segmentType).join() : r.errorCode;
                    });
                    export default {};""",
            ).forEach { (name, text) -> out.putNextEntry(ZipEntry(name)); out.write(text.toByteArray()); out.closeEntry() }
        }
        // The plugin repositories sit on the same in-memory database as the rest of the test.
        val wiring = PluginDataWiringFactory(app, db.pluginInstallAggregateDao(), db.pluginCatalogDao(), db.pluginConfigSnapshotDao(), db.pluginStateEntryDao())
        // The installer gets "1.0.0" and 2, the same values the manifest declares as version and
        // protocolVersion. The remote downloader fails with "offline", so only the local package
        // path is used.
        val installer = PluginProvisioningModule.providePluginInstaller(
            wiring, "1.0.0", 2, wiring.pluginRepository,
            object : RemotePluginPackageDownloader {
                override suspend fun download(packageUrl: String, destinationFile: File, onProgress: (com.elverel.android.model.plugin.PluginDownloadProgress) -> Unit) = error("offline")
            },
            pluginLog,
        )
        // The installed record is copied with enabled = true before loading. Each session's host
        // API gets sendApi and the record's permission ids, which is how the plugin's message.send
        // reaches QQ.
        PluginV2RuntimeLoader(plugins, pluginLog, { session, record -> PluginV2BootstrapHostApi(session, sendApi = sendApi, permissions = record::permissionIds) })
            .load(installer.installFromLocalPackage(zip).copy(enabled = true))
    }

    /**
     * Reads the text of the first segment in params.message; an action whose first segment has no
     * text makes this throw a JSONException.
     */
    private fun textOf(action: org.json.JSONObject) =
        action.getJSONObject("params").getJSONArray("message").getJSONObject(0).getJSONObject("data").getString("text")

    /**
     * Binds the first stored bot to this single account, replacing any earlier bound accounts,
     * with trigger word "elve" and the provider above as its default.
     */
    private fun bindBot(uin: String) = runBlocking {
        val bot = botPort.snapshotProfiles().first()
        botPort.save(bot.copy(boundQqUins = listOf(uin), triggerWords = listOf("elve"), defaultProviderId = provider.id))
    }

    /**
     * Always edits the config stored under DEFAULT_CONFIG_ID: it resolves it, applies the change
     * and saves the result.
     */
    private fun configure(change: ConfigProfile.() -> ConfigProfile) = runBlocking {
        configPort.save(configPort.resolve(com.elverel.android.feature.config.domain.ConfigRepositoryPort.DEFAULT_CONFIG_ID).change())
    }

    /** The bot bound to 20001 and the config changed, the runtime started and NapCat connected. */
    private fun connectWith(change: ConfigProfile.() -> ConfigProfile): NapCatStub.OneBotConnection {
        bindBot("20001")
        configure(change)
        runtime.start()
        return connect("20001").apply { assertTrue(connectBlocking()) }
    }

    /**
     * By default the token is the bridge's own access token; selfId is the QQ account the
     * connection claims to be.
     */
    private fun connect(selfId: String, token: String = bridgeState.config.value.accessToken) =
        NapCatStub.OneBotConnection(bridgeState.config.value.reverseWsUrl, token, selfId)

    @After
    fun close() {
        // The runtime is stopped before the database closes, since it writes conversations through
        // the stores on that database.
        runtime.stop()
        llm.stop(0)
        db.close()
    }

    /** The OneBot server starts with the container bridge. */
    @Test
    fun napCatConnectsWithTheBridgeTokenAndIsRefusedWithAnother() {
        // runtime.start is not called here; the test relies on the bridge entering STARTING to
        // open the OneBot server.
        bridgeState.updateRuntimeState(NapCatRuntimeState(ContainerBridgeStage.STARTING))
        // connectBlocking returns false when the handshake is refused, here for a token that does
        // not match the bridge's.
        assertFalse(connect("20001", "wrong-token").connectBlocking())
        val accepted = connect("20001")
        assertTrue(accepted.connectBlocking())
        accepted.closeBlocking()
    }

    @Test
    fun groupMessageMentioningTheBotGetsTheLlmReply() {
        bindBot("20001")
        runtime.start()
        val napCat = connect("20001").apply { assertTrue(connectBlocking()) }
        // mentionSelf marks the message as addressed to the bot, so the group message is answered
        // without a trigger word.
        napCat.sendGroupMessage(groupId = 555, userId = 777, text = "hello there", mentionSelf = true)
        val action = napCat.nextAction()!!
        assertEquals("send_group_msg", action.getString("action"))
        assertEquals(555L, action.getJSONObject("params").getLong("group_id"))
        val text = action.getJSONObject("params").getJSONArray("message").getJSONObject(0).getJSONObject("data").getString("text")
        assertTrue(text, text.startsWith("You said: hello there"))
        // The session key is "qq-", the bot account, "-group-" and the group id; one exchange
        // stores exactly a user message and an assistant message.
        assertEquals(listOf("user", "assistant"), conversations.session("qq-20001-group-555")!!.messages.map { it.role })
    }

    @Test
    fun botCommandIsAnsweredFromTheStringsAndAnUnboundAccountIsIgnored() {
        bindBot("20001")
        runtime.start()
        // Account 30003 is bound to no bot, so its message must produce no action within two
        // seconds.
        val unbound = connect("30003").apply { assertTrue(connectBlocking()) }
        unbound.sendPrivateMessage(userId = 777, text = "hello")
        assertNull(unbound.nextAction(timeoutSeconds = 2))

        val napCat = connect("20001").apply { assertTrue(connectBlocking()) }
        // The unmentioned group message must get no action: nextAction returns the earliest action
        // queued, so a reply to it would come first and fail the send_private_msg check.
        napCat.sendGroupMessage(groupId = 555, userId = 777, text = "not for the bot", mentionSelf = false)
        napCat.sendPrivateMessage(userId = 777, text = "/help")
        val action = napCat.nextAction()!!
        assertEquals("send_private_msg", action.getString("action"))
        val text = action.getJSONObject("params").getJSONArray("message").getJSONObject(0).getJSONObject("data").getString("text")
        // The help text must start with the version line built from the same string resolver the
        // runtime uses.
        assertTrue(text, text.startsWith(strings.get(com.elverel.android.feature.chat.runtime.R.string.bot_command_help_version, strings.appVersion)))
        assertTrue(text, text.contains("/sid"))
    }

    @Test
    fun helpIsAnsweredWithNoProviderAndAMessageForTheLlmGetsTheNoProviderReply() {
        // With no providers, /help is still answered because commands do not need the LLM, while a
        // plain message gets the no-provider string instead of an LLM reply.
        providers = emptyList()
        val napCat = connectWith { this }
        napCat.sendPrivateMessage(userId = 777, text = "/help")
        assertTrue(textOf(napCat.nextAction()!!).contains("/sid"))
        napCat.sendPrivateMessage(userId = 777, text = "hello")
        assertEquals(strings.get(com.elverel.android.feature.chat.runtime.R.string.chat_no_provider_selected), textOf(napCat.nextAction()!!))
    }

    /** /wl is for admins alone; an admin's writes the config's whitelist. /new opens a second session of the chat. */
    @Test
    fun whitelistCommandIsRefusedToANonAdminAndNewOpensAnotherSession() {
        bindBot("20001")
        runtime.start()
        val napCat = connect("20001").apply { assertTrue(connectBlocking()) }
        // Account 777 is not an admin yet, so /wl gets no reply at all and the whitelist stays
        // empty.
        napCat.sendPrivateMessage(userId = 777, text = "/wl 555")
        assertNull(napCat.nextAction(timeoutSeconds = 2))
        // Resolves the bot's own config, falling back to "default" when resolveExistingId returns
        // null for its config id.
        val config = configPort.resolve(configPort.resolveExistingId(botPort.snapshotProfiles().first().configProfileId) ?: "default")
        assertTrue(config.whitelistEntries.isEmpty())

        // Once 777 is listed as an admin, the same command is accepted and writes 555 into the
        // whitelist.
        runBlocking { configPort.save(config.copy(adminUids = listOf("777"))) }
        napCat.sendPrivateMessage(userId = 777, text = "/wl 555")
        assertEquals("555 added to the whitelist.", textOf(napCat.nextAction()!!))
        assertEquals(listOf("555"), configPort.resolve(config.id).whitelistEntries)

        napCat.sendPrivateMessage(userId = 777, text = "/new")
        assertEquals("A new conversation has started.", textOf(napCat.nextAction()!!))
        napCat.sendPrivateMessage(userId = 777, text = "hello")
        assertTrue(textOf(napCat.nextAction()!!).startsWith("You said: hello"))
        // After /new, the private chat's session key gains "#2": qq-20001-private-777#2 holds only
        // the exchange after it.
        assertEquals(listOf("user", "assistant"), conversations.session("qq-20001-private-777#2")!!.messages.map { it.role })
    }

    /** A private message to the bot, with the plugin loaded; the stand-in that sent it. */
    private fun sendToPlugin(text: String): NapCatStub.OneBotConnection {
        // The plugin is loaded before the runtime starts, and the message is sent right after
        // connecting.
        loadPlugin()
        bindBot("20001")
        runtime.start()
        return connect("20001").apply { assertTrue(connectBlocking()); sendPrivateMessage(userId = 777, text = text) }
    }

    @Test
    fun pluginCommandOverQqIsAnsweredByThePlugin() {
        // The command name is stripped, so args is "hi there" and the echo handler returns "echo:
        // hi there".
        val action = sendToPlugin("/echo hi there").nextAction()!!
        assertEquals("send_private_msg", action.getString("action"))
        assertEquals("echo: hi there", textOf(action))
    }

    @Test
    fun pluginMessageSendReachesTheQqGroupAndAReplySegmentComesBackAsAWarning() {
        // notify's args "555" become conversation "group:555". The first action is the plugin's
        // send_group_msg; the second is the command's own reply, reporting the reply segment as a
        // segment_unsupported warning.
        val napCat = sendToPlugin("/notify 555")
        val sent = napCat.nextAction()!!
        assertEquals("send_group_msg", sent.getString("action"))
        assertEquals(555L, sent.getJSONObject("params").getLong("group_id"))
        assertEquals("ping", textOf(sent))
        assertEquals("sent, segment_unsupported reply", textOf(napCat.nextAction()!!))
    }

    @Test
    fun whitelistKeepsOtherGroupsOutAndAnAdminBypassesIt() {
        val napCat = connectWith {
            // Only group 555 is listed, 777 is an admin, and admins may bypass the whitelist in
            // groups.
            copy(whitelistEnabled = true, whitelistEntries = listOf("555"), adminUids = listOf("777"), adminGroupBypassWhitelistEnabled = true)
        }
        // Group 666 is not listed and 888 is not an admin, so the message is dropped; from 777 in
        // the same group it is answered, as is 888 in the listed group 555.
        napCat.sendGroupMessage(groupId = 666, userId = 888, text = "from a member", mentionSelf = true)
        assertNull(napCat.nextAction(timeoutSeconds = 2))
        napCat.sendGroupMessage(groupId = 666, userId = 777, text = "from the admin", mentionSelf = true)
        assertTrue(textOf(napCat.nextAction()!!).startsWith("You said: from the admin"))
        napCat.sendGroupMessage(groupId = 555, userId = 888, text = "from the listed group", mentionSelf = true)
        assertTrue(textOf(napCat.nextAction()!!).startsWith("You said: from the listed group"))
    }

    @Test
    fun pluginCommandOfANonAdminGetsTheDeniedReply() {
        // Plugin commands are admin-only and the only admin is "1", so 777 is refused; because
        // replyWhenPermissionDenied is on, the refusal is sent as the unsupported-command string
        // rather than dropped.
        val napCat = connectWith { copy(pluginCommandsAdminOnlyEnabled = true, replyWhenPermissionDenied = true, adminUids = listOf("1")) }
        napCat.sendPrivateMessage(userId = 777, text = "/echo hi")
        assertEquals(strings.get(com.elverel.android.feature.chat.runtime.R.string.bot_command_unsupported), textOf(napCat.nextAction()!!))
    }

    @Test
    fun secondMessageInsideTheRateWindowIsDropped() {
        // One message per 60-second window with strategy "drop": the second message falls in the
        // same window and is discarded, so no action comes within three seconds.
        val napCat = connectWith { copy(rateLimitWindowSeconds = 60, rateLimitMaxCount = 1, rateLimitStrategy = "drop") }
        napCat.sendPrivateMessage(userId = 777, text = "first")
        assertTrue(textOf(napCat.nextAction()!!).startsWith("You said: first"))
        napCat.sendPrivateMessage(userId = 777, text = "second")
        assertNull(napCat.nextAction(timeoutSeconds = 3))
    }

    @Test
    fun stashedMessageIsAnsweredWhenTheWindowFrees() {
        // One message per one-second window with strategy "stash": the second message is held and
        // answered once the window frees, so the test checks that at least 500 ms passed after the
        // first reply.
        val napCat = connectWith { copy(rateLimitWindowSeconds = 1, rateLimitMaxCount = 1, rateLimitStrategy = "stash") }
        napCat.sendPrivateMessage(userId = 777, text = "first")
        assertTrue(textOf(napCat.nextAction()!!).startsWith("You said: first"))
        val firstAt = System.currentTimeMillis()
        napCat.sendPrivateMessage(userId = 777, text = "second")
        assertTrue(textOf(napCat.nextAction()!!).startsWith("You said: second"))
        assertTrue(System.currentTimeMillis() - firstAt >= 500)
    }

    @Test
    fun messageMatchingAKeywordPatternIsNotAnswered() {
        // The pattern is a regular expression: "secret42" matches secret\d+ and is not answered,
        // while "secret" with no digits does not match and is.
        val napCat = connectWith { copy(keywordDetectionEnabled = true, keywordPatterns = listOf("secret\\d+")) }
        napCat.sendPrivateMessage(userId = 777, text = "the code is secret42")
        assertNull(napCat.nextAction(timeoutSeconds = 2))
        napCat.sendPrivateMessage(userId = 777, text = "the code is secret")
        assertTrue(textOf(napCat.nextAction()!!).startsWith("You said: the code is secret"))
    }

    @Test
    fun contextSentToTheLlmIsCutToTheConfiguredTurns() {
        // dequeueContextTurns = 1 drops one whole turn, a user and assistant pair, each time the
        // history passes two turns.
        val napCat = connectWith { copy(maxContextTurns = 2, dequeueContextTurns = 1) }
        val replies = listOf("one", "two", "three").map { text ->
            napCat.sendPrivateMessage(userId = 777, text = text)
            textOf(napCat.nextAction()!!)
        }
        // The third turn goes without the first: its own message and the second turn's two, not five.
        assertTrue(replies.last(), replies.last().contains("(3 messages"))
    }

    @Test
    fun compressStrategySendsASummaryOfTheOlderTurns() {
        // With "compress", older turns are replaced by a summary instead of dropped;
        // maxContextTurns 1 and llmCompressKeepRecent 1 keep only the newest message whole.
        val napCat = connectWith { copy(contextLimitStrategy = "compress", maxContextTurns = 1, llmCompressKeepRecent = 1) }
        val replies = listOf("one", "two").map { text ->
            napCat.sendPrivateMessage(userId = 777, text = text)
            textOf(napCat.nextAction()!!)
        }
        // The summary of "one" and its answer, then "two" (truncating would leave "two" alone).
        assertTrue(replies.last(), replies.last().startsWith("You said: two (2 messages"))
    }

    @Test
    fun remindMeOverQqCreatesAScheduledTask() {
        // proactiveEnabled lets the scheduled-task guard turn a natural-language reminder into a
        // request on taskPort.
        val napCat = connectWith { copy(proactiveEnabled = true) }
        napCat.sendPrivateMessage(userId = 777, text = "Remind me in half an hour to stretch")
        val reply = textOf(napCat.nextAction()!!)
        val task = tasks.single()
        // The task records the platform as "qq" and the conversation as "private:" plus the
        // sender's id; the reply quotes the task's name.
        assertEquals(listOf("qq", "private:777"), listOf(task.platform, task.conversationId))
        assertTrue(reply, reply.contains("\"${task.name}\""))
    }

    private companion object {
        /** A port these jobs never call. */
        inline fun <reified T : Any> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
            T::class.java.classLoader, arrayOf(T::class.java),
        ) { _, method, _ -> error("unexpected call ${method.name}") } as T
    }
}
