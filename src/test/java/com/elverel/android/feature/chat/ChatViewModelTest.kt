/*
 * Builds the whole chat stack by hand: the stores, ports, plugin runtime and resource tools run
 * over an in-memory Room database, SharedPreferences and an OpenAI-compatible server on loopback.
 * Each test gets a ChatViewModel from chatViewModel(), sends messages, runs the main looper until
 * the send job ends, and reads the stored messages back through the conversation port. The
 * server's replies take the form "You said: <text> (<n> messages, model <model>)". Teardown stops
 * the server, ends the store scope and only then closes the database.
 */
package com.elverel.android.feature.chat

import android.app.Application
import android.content.Context
import android.os.Looper

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.app.integration.chat.DefaultChatViewModelRuntimeBindingsAdapter
import com.elverel.android.app.integration.profile.ProfileReferenceCheckerBindings
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.context.DefaultRuntimeContextResolverPort
import com.elverel.android.core.runtime.context.RepositoryRuntimeContextDataPort
import com.elverel.android.core.runtime.llm.ChatCompletionService
import com.elverel.android.core.runtime.llm.ChatCompletionServiceLlmClient
import com.elverel.android.core.runtime.llm.LlmMediaService
import com.elverel.android.core.runtime.network.HttpUrlConnectionRuntimeNetworkTransport
import com.elverel.android.core.runtime.audio.AudioRuntimePort
import com.elverel.android.core.runtime.session.SessionLockCoordinator
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.di.hilt.DefaultChatViewModelRuntimeBindings
import com.elverel.android.feature.bot.data.FeatureBotRepositoryStore
import com.elverel.android.feature.chat.domain.SendAppMessageUseCaseFactory
import com.elverel.android.feature.chat.presentation.AppChatSendHandlerFactory
import com.elverel.android.feature.chat.runtime.AppChatPluginCommandServiceFactory
import com.elverel.android.feature.chat.runtime.AppChatPreparedReplyServiceFactory
import com.elverel.android.feature.chat.runtime.AppChatProviderInvocationServiceFactory
import com.elverel.android.feature.chat.runtime.AppChatRuntimeServiceFactory
import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver
import com.elverel.android.feature.config.data.FeatureConfigRepositoryPortAdapter
import com.elverel.android.feature.config.data.FeatureConfigRepositoryStore
import com.elverel.android.feature.config.data.FeaturePhase3DataTransactionService
import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryPortAdapter
import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryStore
import com.elverel.android.feature.cron.domain.ActiveCapabilityNaturalLanguageParser
import com.elverel.android.feature.cron.domain.ActiveCapabilityTaskPort
import com.elverel.android.feature.cron.domain.CronJob
import com.elverel.android.feature.cron.domain.FutureTaskRequest
import com.elverel.android.feature.cron.runtime.AndroidActiveCapabilityPromptStrings
import com.elverel.android.feature.cron.runtime.ScheduledTaskIntentFallbackResponder
import com.elverel.android.feature.cron.runtime.ScheduledTaskIntentGuard
import com.elverel.android.feature.persona.data.FeaturePersonaRepositoryStore
import com.elverel.android.feature.plugin.domain.PluginWorkspacePathPort
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime
import com.elverel.android.feature.plugin.runtime.ActiveRuntimePluginExecutionHostResolver
import com.elverel.android.feature.plugin.runtime.ExternalPluginHostActionExecutor
import com.elverel.android.feature.plugin.runtime.PluginHostCapabilityGatewayFactory
import com.elverel.android.feature.plugin.runtime.InMemoryPluginFailureStateStore
import com.elverel.android.feature.plugin.runtime.InMemoryPluginRuntimeLogBus
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScheduleStateStore
import com.elverel.android.feature.plugin.runtime.InMemoryPluginScopedFailureStateStore
import com.elverel.android.feature.plugin.runtime.PluginFailureGuard
import com.elverel.android.feature.plugin.runtime.PluginRuntimeScheduler
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore
import com.elverel.android.feature.plugin.runtime.PluginV2AgentRegistry
import com.elverel.android.feature.plugin.runtime.PluginV2DispatchEngine
import com.elverel.android.feature.plugin.runtime.PluginV2LlmOrchestrator
import com.elverel.android.feature.plugin.runtime.PluginV2MessageDispatchAdapter
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader
import com.elverel.android.model.plugin.PluginInstallRecord
import com.elverel.android.model.plugin.PluginManifest
import com.elverel.android.model.plugin.PluginPackageContractSnapshot
import com.elverel.android.model.plugin.PluginRuntimeDeclarationSnapshot
import com.elverel.android.model.plugin.PluginSourceType
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryPortAdapter
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryStore
import com.elverel.android.feature.provider.domain.model.ProviderCapability
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.feature.config.domain.model.ConfigSkill
import com.elverel.android.feature.resource.data.FeatureResourceCenterPortAdapter
import com.elverel.android.feature.resource.data.FeatureResourceCenterRepositoryStore
import com.elverel.android.feature.resource.domain.ResourceCenterItem
import com.elverel.android.feature.resource.domain.ResourceCenterKind
import com.elverel.android.feature.resource.domain.ResourceCompatibilityUseCase
import com.elverel.android.feature.resource.runtime.ConfigActiveResources
import com.elverel.android.feature.resource.runtime.ConfigResourceTools
import com.elverel.android.feature.resource.runtime.McpStreamableHttpClient
import com.elverel.android.feature.resource.runtime.McpToolSourceProvider
import com.elverel.android.feature.resource.runtime.SkillToolSourceProvider
import com.elverel.android.model.chat.ConversationAttachment
import com.elverel.android.model.chat.ConversationMessage
import com.elverel.android.model.chat.ConversationSession
import com.elverel.android.ui.viewmodel.ChatViewModel

import java.io.File
import java.util.Base64

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.McpServerStub
import stubs.OpenAiCompatibleStub

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    private val log = RuntimeLogger.noop()
    private val stub = OpenAiCompatibleStub.start()
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Configs are kept in the Room aggregate and in the "config_profiles" preferences.
     */
    private val configStore = FeatureConfigRepositoryStore(db.configAggregateDao(), prefs("config_profiles"), log)
    private val configPort = FeatureConfigRepositoryPortAdapter(configStore)
    /**
     * The bot store receives the config port through a lambda rather than directly.
     */
    private val botStore = FeatureBotRepositoryStore(db.botAggregateDao(), db.appPreferenceDao(), prefs("bot_bindings"), { configPort }, log)
    /**
     * Persona deletions are checked against bot references, through a bot port over the same bot
     * store.
     */
    private val personaStore = FeaturePersonaRepositoryStore(
        db.personaAggregateDao(), prefs("persona_profiles"), ProfileReferenceCheckerBindings.providePersonaReferenceChecker(
            com.elverel.android.feature.bot.data.FeatureBotRepositoryPortAdapter(botStore),
        ), log,
    )
    /**
     * Provider deletions are checked against both the bots and the configs.
     */
    private val providerStore = FeatureProviderRepositoryStore(
        db.providerAggregateDao(),
        ProfileReferenceCheckerBindings.provideProviderReferenceChecker(com.elverel.android.feature.bot.data.FeatureBotRepositoryPortAdapter(botStore), configPort),
        log,
    )
    // Ended before the database closes, so no reload after a bot change can outlive the test.
    private val storeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The JSON file is the legacy source the store reads at construction. Only the migration test
     * writes to it.
     */
    private val conversationStore = FeatureConversationRepositoryStore(
        db.conversationAggregateDao(), File(app.filesDir, "conversations.json"), log, botStore, storeScope,
    )
    private val conversations = FeatureConversationRepositoryPortAdapter(conversationStore)
    private val strings = AndroidBotCommandStringResolver(app)
    /**
     * The anonymous object overrides nothing, so every member of AppChatPluginRuntime keeps its
     * default.
     */
    private val pluginRuntime = object : AppChatPluginRuntime {}
    private val pluginStore = PluginV2ActiveRuntimeStore()
    private val pluginLogBus = InMemoryPluginRuntimeLogBus()
    /**
     * Gateways resolve execution hosts from the same active-runtime store that the plugin loader
     * fills.
     */
    private val gateways = PluginHostCapabilityGatewayFactory(ActiveRuntimePluginExecutionHostResolver(pluginStore), ExternalPluginHostActionExecutor())
    /**
     * One engine over pluginStore is shared by the LLM orchestrator, the message dispatch adapter
     * and the agent registry, so a plugin loaded into that store is visible to all three.
     */
    private val pluginEngine = PluginV2DispatchEngine(
        pluginStore, PluginFailureGuard(InMemoryPluginFailureStateStore(), InMemoryPluginScopedFailureStateStore(), pluginLogBus),
        PluginRuntimeScheduler(InMemoryPluginScheduleStateStore()), pluginLogBus,
    )
    /**
     * The resource center reads its items and config projections from the same database.
     */
    private val resourceCenter = FeatureResourceCenterPortAdapter(FeatureResourceCenterRepositoryStore(db.resourceCenterDao(), db.configAggregateDao()))
    private val activeResources = ConfigActiveResources(configPort, resourceCenter, ResourceCompatibilityUseCase(resourceCenter))
    /**
     * Tools come from both skills and MCP servers that are active in the config, and both sources
     * read one ConfigActiveResources.
     */
    private val resourceTools = ConfigResourceTools(
        SkillToolSourceProvider(activeResources), McpToolSourceProvider(activeResources, McpStreamableHttpClient(HttpUrlConnectionRuntimeNetworkTransport()), log),
    )

    /**
     * Saves provider "stub", which points at the loopback server with model stub-chat, and sets it
     * as the first bot's default before building the stack. The idle() after construction runs the
     * work the view model posted to the main looper.
     */
    private fun chatViewModel(): ChatViewModel {
        runBlocking {
            providerStore.save(ProviderProfile("stub", "Stub", "http://127.0.0.1:${stub.address.port}", "stub-chat", "key"))
            botStore.save(botStore.snapshotProfiles().first().copy(defaultProviderId = "stub"))
        }
        val adapter = DefaultChatViewModelRuntimeBindingsAdapter(
            botStore, conversationStore, configStore, personaStore, providerStore,
            AppChatRuntimeServiceFactory(
                PluginV2LlmOrchestrator(pluginEngine, resourceTools), AppChatProviderInvocationServiceFactory(), AppChatPreparedReplyServiceFactory(),
                gateways, ScheduledTaskIntentFallbackResponder(
                    ScheduledTaskIntentGuard(
                        object : ActiveCapabilityTaskPort {
                            // Creating a reminder fails on purpose, and listing returns none, so
                            // no scheduled-task path can succeed here.
                            override suspend fun createFutureTask(request: FutureTaskRequest): CronJob = error("no reminders here")
                            override suspend fun listFutureTasks(): List<CronJob> = emptyList()
                        },
                        ActiveCapabilityNaturalLanguageParser(app), AndroidActiveCapabilityPromptStrings(app),
                    ),
                    AndroidActiveCapabilityPromptStrings(app),
                ),
            ),
            AppChatPluginCommandServiceFactory(
                gateways.create(emptyMap()), ExternalPluginHostActionExecutor(), PluginV2MessageDispatchAdapter(pluginEngine),
                object : PluginWorkspacePathPort {}, strings, PluginV2AgentRegistry(pluginStore, pluginEngine) { it },
            ),
        )
        val resolver = DefaultRuntimeContextResolverPort(RepositoryRuntimeContextDataPort(configPort, FeatureProviderRepositoryPortAdapter(providerStore)))
        val bindings = DefaultChatViewModelRuntimeBindings(
            ChatCompletionServiceLlmClient(app), ChatCompletionService(app, LlmMediaService(onDeviceAudioUnused)), resolver, pluginRuntime, conversations, adapter,
            SendAppMessageUseCaseFactory(conversations), AppChatSendHandlerFactory(), SessionLockCoordinator(), log,
        )
        return ChatViewModel(bindings, pluginRuntime, strings).also { idle() }
    }

    /**
     * Every call throws, so speech in these tests can only go through a provider.
     */
    private val onDeviceAudioUnused = object : AudioRuntimePort {
        override suspend fun synthesizeWithSystemTts(text: String, voiceId: String, outputFile: File) = error("on-device audio unused")
        override suspend fun synthesizeOnDevice(text: String, voiceId: String, outputFile: File) = error("on-device audio unused")
        override suspend fun transcribeOnDevice(audioFile: File) = error("on-device audio unused")
        override suspend fun encodeToSilk(audioFile: File) = error("on-device audio unused")
    }

    /**
     * Robolectric's main looper runs queued tasks only when told, so view-model updates appear
     * only after an idle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls the job every 10 ms, running main-looper work each time, because the send job can be
     * waiting on work posted there. The final idle flushes the updates posted as the job ends.
     */
    private fun Job.await() {
        while (isActive) {
            idle()
            Thread.sleep(10)
        }
        idle()
    }

    /**
     * Reads the selected session through the port, and the !! throws if that session is gone.
     */
    private fun ChatViewModel.messages(): List<ConversationMessage> = conversations.session(uiState.value.selectedSessionId)!!.messages

    @After
    fun close() {
        stub.stop(0)
        // Cancelling and joining the scope before closing the database stops any pending store
        // reload from touching a closed database.
        runBlocking { storeScope.coroutineContext.job.cancelAndJoin() }
        db.close()
    }

    @Test
    fun sentMessageReachesTheLlmAndTheStreamedReplyEndsInTheStoredAssistantMessage() {
        val model = chatViewModel()
        model.sendMessage("hello there").await()
        val messages = model.messages()
        assertEquals(listOf("user", "assistant"), messages.map { it.role })
        // The count of 1 shows the server received one user message, and the model name shows the
        // bot's default provider answered.
        assertEquals("You said: hello there (1 messages, model stub-chat)", messages.last().content)
        // The first message also becomes the session title.
        assertEquals("hello there", conversations.session(model.uiState.value.selectedSessionId)!!.title)
        assertEquals("", model.uiState.value.errorMessage)
    }

    @Test
    fun withNoProviderChosenTheChatTakesTheFirstThatChatsNotAnEarlierOnDeviceOne() {
        // The on-device provider, which can chat, is saved before "stub", and the bot's default is
        // then cleared. The reply still comes from stub-chat, so the fallback skips the ON_DEVICE
        // provider.
        runBlocking { providerStore.save(ProviderProfile("local", "Local", "", "", "", ProviderType.ON_DEVICE, capabilities = setOf(ProviderCapability.CHAT, ProviderCapability.TTS))) }
        val model = chatViewModel()
        runBlocking { botStore.save(botStore.snapshotProfiles().first().copy(defaultProviderId = "")) }
        model.createSession()
        model.sendMessage("hello there").await()
        assertEquals("You said: hello there (1 messages, model stub-chat)", model.messages().last().content)
    }

    /** Loads a plugin with an echo command, a shout tool, a helper agent and the [extra] script straight from its extracted folder. */
    private fun <T> withPlugin(extra: String = "", block: () -> T): T {
        // Writes index.js, which registers the command, tool and agent through the host object,
        // plus any extra script.
        val dir = File(app.filesDir, "echo-plugin").apply { mkdirs() }
        File(dir, "index.js").writeText(
            """host.registerCommand('echo', (e) => 'plugin echo: ' + e.args);
            host.registerTool({ name: 'shout', inputSchema: { type: 'object', properties: { text: { type: 'string' } } } },
                (args) => String(args.text).toUpperCase());
            host.registerAgent({ key: 'helper', description: 'Helps' }, (e) => 'helped ' + e.input);""" + extra,
        )
        // The contract declares the js_quickjs runtime with index.js as its entry, loaded straight
        // from the folder.
        val record = PluginInstallRecord(
            "echo", PluginManifest("echo", "1.0.0", 2, "a", "Echo"), PluginPackageContractSnapshot(2, PluginRuntimeDeclarationSnapshot("js_quickjs", "index.js", 1)),
            sourceType = PluginSourceType.LOCAL_FILE, sourceLocation = "", sourceImportedAt = 0, enabled = true, installedAt = 0, lastUpdatedAt = 0,
            extractedDir = dir.absolutePath,
        )
        val loader = PluginV2RuntimeLoader(pluginStore, pluginLogBus)
        runBlocking { loader.load(record) }
        // The plugin is unloaded even if the block fails.
        return try { block() } finally { loader.unload("echo") }
    }

    @Test
    fun pluginCommandIsAnsweredByTheLoadedPluginWithoutTheLlm() = withPlugin {
        val model = chatViewModel()
        model.sendMessage("/echo hi there").await()
        // The reply carries the args "hi there" after the command name, and no LLM reply follows.
        assertEquals(listOf("user" to "/echo hi there", "assistant" to "plugin echo: hi there"), model.messages().map { it.role to it.content })
    }

    @Test
    fun agentCommandsListStartAndStopThePluginAgentWhichAnswersWhileStarted() = withPlugin {
        val model = chatViewModel()
        // /agent lists one agent with its description. /start sends ordinary messages to that
        // agent, and /stop returns them to the LLM.
        model.sendMessage("/agent").await()
        assertEquals("Agents: 1\nhelper: Helps", model.messages().last().content)
        model.sendMessage("/start helper").await()
        assertEquals("Agent helper started.", model.messages().last().content)
        model.sendMessage("hello").await()
        assertEquals("helped hello", model.messages().last().content)
        model.sendMessage("/stop").await()
        assertEquals("Agent helper stopped.", model.messages().last().content)
        model.sendMessage("hello again").await()
        assertTrue(model.messages().last().content, model.messages().last().content.startsWith("You said: hello again"))
    }

    @Test
    fun llmToolCallRunsThePluginToolAndTheTurnCompletes() = withPlugin {
        val model = chatViewModel()
        model.sendMessage("please shout this").await()
        val reply = model.messages().last()
        assertEquals("assistant", reply.role)
        // The reply contains the message text in upper case, which is what the plugin's shout tool
        // returns for it.
        assertTrue(reply.content, "PLEASE SHOUT THIS" in reply.content)
    }

    @Test
    fun attachedImageGoesThroughTheToolLoopToTheLlmAsAnImagePart() = withPlugin {
        val model = chatViewModel()
        // The attachment's Base64 content is passed on unchanged.
        model.sendMessage("what is this", listOf(ConversationAttachment("i1", "image", "image/png", "dot.png", "iVBORw0KGgo="))).await()
        val messages = OpenAiCompatibleStub.lastChatRequest!!.getJSONArray("messages")
        // The image is the second content part of the last message in the request the server saw.
        val image = messages.getJSONObject(messages.length() - 1).getJSONArray("content").getJSONObject(1)
        assertEquals("data:image/png;base64,iVBORw0KGgo=", image.getJSONObject("image_url").getString("url"))
    }

    @Test
    fun llmResponseHookChangesTheReplyAndAfterMessageSentHookGetsTheStoredReply() = withPlugin(
        """
        host.registerLlmHook({ stage: 'llm_response' }, (e) => e.text + ' [checked]');
        host.registerLlmHook({ stage: 'after_message_sent' }, (e) => { globalThis.sent = e.conversationId + ': ' + e.text; });
        host.registerCommand('sent', () => 'sent ' + globalThis.sent);""",
    ) {
        val model = chatViewModel()
        model.sendMessage("hello there").await()
        assertEquals("You said: hello there (1 messages, model stub-chat) [checked]", model.messages().last().content)
        model.sendMessage("/sent").await()
        assertEquals("sent ${model.uiState.value.selectedSessionId}: You said: hello there (1 messages, model stub-chat) [checked]", model.messages().last().content)
    }

    /** Adds a resource center item and turns it on (or not) in the default config. */
    private fun projectIntoDefaultConfig(item: ResourceCenterItem, active: Boolean = true, priority: Int = 0) = runBlocking {
        resourceCenter.save(item)
        // The item is projected into the id of the first config in the snapshot.
        resourceCenter.project(configPort.snapshotProfiles().first().id, item.resourceId, active, priority)
    }

    @Test
    fun mcpToolActiveInTheConfigIsCalledOnTheServerAndItsAnswerComesBackInTheChat() {
        // The port is kept so that the restarted server binds to the same URL.
        var mcp = McpServerStub.start()
        val port = mcp.address.port
        try {
            val model = chatViewModel()
            projectIntoDefaultConfig(
                ResourceCenterItem("mcp1", ResourceCenterKind.MCP, "Stats", payloadJson = """{"url":"http://127.0.0.1:$port/mcp","transport":"streamable_http","timeout":5}"""),
            )
            model.sendMessage("count with word_stats please").await()
            // "count with word_stats please" has 4 words and 5+4+9+6 = 24 letters. The underscore
            // in word_stats is not counted as a letter.
            assertEquals("Tool result: 4 words, 24 letters", model.messages().last().content)

            // A restarted server no longer knows the session: the client opens a new one.
            mcp.stop(0)
            mcp = McpServerStub.start(port)
            model.sendMessage("word_stats on two").await()
            // "word_stats on two" gives 3 words and 9+2+3 = 14 letters.
            assertEquals("Tool result: 3 words, 14 letters", model.messages().last().content)

            // A server that is gone offers no tools, and the LLM answers without them.
            mcp.stop(0)
            model.sendMessage("word_stats again").await()
            assertTrue(model.messages().last().content, model.messages().last().content.startsWith("You said: word_stats again"))
        } finally {
            mcp.stop(0)
        }
    }

    @Test
    fun toolSkillBecomesATool() {
        val model = chatViewModel()
        projectIntoDefaultConfig(ResourceCenterItem("s1", ResourceCenterKind.SKILL, "greeting_card", content = "Card for {{name}}: welcome!", skillKind = "tool"))
        model.sendMessage("make a greeting_card").await()
        // {{name}} is filled with the user's message text.
        assertEquals("Tool result: Card for make a greeting_card: welcome!", model.messages().last().content)
    }

    @Test
    fun activePromptSkillsAreInTheSystemPromptByPriorityAndInactiveOnesAreNot() {
        val model = chatViewModel()
        runBlocking {
            // Among the config's own skills, "a" is active with priority 1, and "b" is inactive.
            val config = configPort.snapshotProfiles().first()
            configPort.save(config.copy(skills = listOf(ConfigSkill("a", content = "Answer briefly.", priority = 1), ConfigSkill("b", content = "Speak French.", active = false))))
        }
        projectIntoDefaultConfig(ResourceCenterItem("p1", ResourceCenterKind.SKILL, "Rhymes", content = "Answer in rhymes.", skillKind = "prompt"), priority = 5)
        // p1 is an active prompt skill with priority 5, and p2 is projected as inactive.
        projectIntoDefaultConfig(ResourceCenterItem("p2", ResourceCenterKind.SKILL, "Pirate", content = "Talk like a pirate."), active = false)
        model.sendMessage("hello").await()
        val system = OpenAiCompatibleStub.lastChatRequest!!.getJSONArray("messages").getJSONObject(0)
        // Active prompts come higher priority first, separated by a blank line: p1 (5) before a
        // (1). The inactive b and p2 are missing.
        assertEquals("system" to "Answer in rhymes.\n\nAnswer briefly.", system.getString("role") to system.getString("content"))
    }

    @Test
    fun audioAttachmentIsTranscribedByTheSttProviderAndSentAsText() {
        val model = chatViewModel()
        // STT is turned on with "stub" as the STT provider, so audio is sent to the server rather
        // than to the on-device port.
        runBlocking { configStore.save(configStore.snapshotProfiles().first().copy(sttEnabled = true, defaultSttProviderId = "stub")) }
        val recording = Base64.getEncoder().encodeToString("turn on the lights".toByteArray())
        // The message text is empty, yet the send goes through because it carries audio.
        model.sendMessage("", listOf(ConversationAttachment("a1", "audio", "audio/wav", "note.wav", recording))).await()
        val messages = model.messages()
        // The stored user message holds the transcript, not the empty text.
        assertEquals("turn on the lights", messages.first().content)
        assertEquals("You said: turn on the lights (1 messages, model stub-chat)", messages.last().content)
    }

    @Test
    fun emptyMessageIsRejectedAndHelpIsAnsweredWithoutTheLlm() {
        val model = chatViewModel()
        // Text made only of whitespace sets an error and stores nothing.
        model.sendMessage("   ").await()
        assertEquals("Message is empty", model.uiState.value.errorMessage)
        assertTrue(model.messages().isEmpty())

        model.sendMessage("/help").await()
        val reply = model.messages().last()
        assertEquals("assistant", reply.role)
        // /help is answered locally, and its text lists /sid.
        assertTrue(reply.content, reply.content.startsWith("ElveRel bot commands") && "/sid" in reply.content)
    }

    @Test
    fun newListAndSwitchCommandsWorkOnTheAppSessions() {
        val model = chatViewModel()
        val first = model.uiState.value.selectedSessionId
        model.sendMessage("/new").await()
        val created = model.uiState.value.selectedSessionId
        // /new selects the new session and adds a single confirmation message to it.
        assertTrue(created != first && model.messages().single().content == "A new conversation has started.")
        model.sendMessage("/ls").await()
        val listed = model.messages().last().content.lines()
        assertEquals(listOf("1. ", "2. "), listed.map { it.take(3) })
        // The list has two entries, and the first is the current session.
        assertTrue(listed.toString(), listed[0].endsWith(" (current)"))
        model.sendMessage("/switch 2").await()
        // /switch 2 selects the original session.
        assertEquals(first, model.uiState.value.selectedSessionId)
        assertEquals("Switched to conversation ${conversations.session(first)!!.title}.", model.messages().last().content)
        model.sendMessage("/switch 7").await()
        // A number outside the list gives an error reply and does not change the selection.
        assertEquals("No conversation numbered 7.", model.messages().last().content)
    }

    @Test
    fun personaCommandSwitchesTheSessionPersona() {
        val pirate = personaStore.create("Pirate").copy(systemPrompt = "Talk like a pirate.")
        // The persona is saved before the view model is built.
        runBlocking { personaStore.save(pirate) }
        val model = chatViewModel()
        model.sendMessage("/persona pirate").await()
        // The name is matched regardless of case: "pirate" finds "Pirate".
        assertEquals("Switched to persona Pirate.", model.messages().last().content)
        assertEquals(pirate.id, conversations.session(model.uiState.value.selectedSessionId)!!.personaId)
        model.sendMessage("/persona view Pirate").await()
        assertEquals("Persona Pirate:\nTalk like a pirate.", model.messages().last().content)
    }

    @Test
    fun ttsCommandTogglesTtsInTheBotConfig() {
        val model = chatViewModel()
        val configId = botStore.snapshotProfiles().first().configProfileId
        model.sendMessage("/tts").await()
        // /tts without an argument turns TTS on here, and the flag is stored in the bot's config.
        assertEquals("Text to speech is on.", model.messages().last().content)
        assertTrue(configStore.resolve(configId).ttsEnabled)
        model.sendMessage("/tts off").await()
        assertFalse(configStore.resolve(configId).ttsEnabled)
    }

    @Test
    fun llmOffLeavesMessagesUnansweredUntilItIsOnAgain() {
        val model = chatViewModel()
        model.sendMessage("/llm off").await()
        model.sendMessage("hello").await()
        // While the LLM is off, the message is stored with no reply after it.
        assertEquals("user" to "hello", model.messages().last().let { it.role to it.content })
        model.sendMessage("/llm on").await()
        model.sendMessage("hello again").await()
        assertTrue(model.messages().last().content, model.messages().last().content.startsWith("You said: hello again"))
    }

    @Test
    fun sessionsAreCreatedRenamedPinnedAndDeleted() {
        val model = chatViewModel()
        val created = model.createSession()
        idle()
        assertEquals(created.id, model.uiState.value.selectedSessionId)
        // The title is trimmed before it is stored.
        model.renameSession(created.id, "  Trip plans ")
        assertEquals("Trip plans", conversations.session(created.id)!!.title)
        val defaultId = model.defaultSessionId
        model.toggleSessionPinned(defaultId)
        // Pinning moves the default session to the top of the list.
        assertEquals(defaultId, model.sessions.value.first().id)
        model.deleteSession(created.id)
        idle()
        assertFalse(model.sessions.value.any { it.id == created.id })
        // Deleting the selected session selects the default session again.
        assertEquals(defaultId, model.uiState.value.selectedSessionId)

        // Deleting a bot takes its sessions with it, and the store reads that back.
        val other = botStore.create("Other")
        runBlocking { botStore.save(other) }
        val otherSession = conversationStore.createSession(other.id)
        runBlocking { FeaturePhase3DataTransactionService(db, db.botAggregateDao(), db.configAggregateDao(), botStore, configStore, log).deleteBotProfile(other.id) }
        // The store drops the session asynchronously, so this polls for up to 200 times 10 ms.
        repeat(200) { if (conversations.session(otherSession.id) != null) Thread.sleep(10) }
        assertEquals(null, conversations.session(otherSession.id))
    }

    @Test
    fun importAddsNewSessionsAndOverwritesOrKeepsDuplicatesAsAsked() {
        val late = ConversationMessage("m2", "assistant", "second", timestamp = 20)
        val early = ConversationMessage("m1", "user", "first", timestamp = 10)
        // The duplicate reuses the default session id and lists its messages out of timestamp
        // order.
        val duplicate = ConversationSession(conversations.defaultSessionId, "Imported", messages = listOf(late, early))
        val fresh = ConversationSession("other", "Other")

        val kept = conversationStore.importSessions(listOf(duplicate, fresh), overwriteDuplicates = false)
        // Without overwriting, the new session is imported and the duplicate is skipped, leaving
        // the default session empty.
        assertEquals(listOf(1, 0, 1), listOf(kept.importedCount, kept.overwrittenCount, kept.skippedCount))
        assertTrue(conversations.session(conversations.defaultSessionId)!!.messages.isEmpty())

        val overwritten = conversationStore.importSessions(listOf(duplicate), overwriteDuplicates = true)
        assertEquals(1, overwritten.overwrittenCount)
        conversationStore.reload()
        // After a reload the overwritten session's messages come back sorted by timestamp, 10
        // before 20.
        assertEquals(listOf("first", "second"), conversations.session(conversations.defaultSessionId)!!.messages.map { it.content })
    }

    @Test
    fun legacyConversationFileIsMigratedOnceAsAppSessions() {
        val legacy = File(app.filesDir, "conversations.json")
        // A one-session array in the legacy JSON format.
        legacy.writeText("""[{"id":"old","title":"Old chat","messages":[{"id":"a","role":"user","content":"hi","timestamp":5}]}]""")
        // Constructing the store imports the file.
        val migrated = FeatureConversationRepositoryStore(db.conversationAggregateDao(), legacy, log, botStore, storeScope)
        val session = migrated.session("old")!!
        // The legacy session becomes an app session whose origin id is the old id.
        assertEquals(listOf("Old chat", "app", "old", "hi"), listOf(session.title, session.platformId, session.originSessionId, session.messages.single().content))
        // The file is deleted, so a later store has nothing to import again.
        assertFalse(legacy.exists())
    }
}
