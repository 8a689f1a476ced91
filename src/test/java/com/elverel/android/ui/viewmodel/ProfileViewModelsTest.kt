/*
 * Exercises the config, bot, persona and provider view models over one in-memory Room database and
 * named shared preferences, wired as the app wires its stores. The lazy fields build each store
 * and port on first use and share them within a test. So a change made through one port, such as a
 * bot's config or persona, is seen by another port's reference checks. Each test creates, edits
 * and deletes profiles and checks the rules deletion keeps: references are moved or block it, and
 * the last profile of a kind stays. Some results are reread through a newly built store to show
 * they were written out.
 */
package com.elverel.android.ui.viewmodel

import android.app.Application
import android.content.Context
import android.os.Looper

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.app.integration.profile.ProfileReferenceCheckerBindings
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.common.profile.LastProfileDeletionBlockedException
import com.elverel.android.core.common.profile.PersonaInUseException
import com.elverel.android.core.common.profile.ProviderInUseException
import com.elverel.android.core.runtime.audio.DefaultSherpaOnnxAssetService
import com.elverel.android.core.runtime.llm.ChatCompletionService
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.feature.bot.data.FeatureBotRepositoryPortAdapter
import com.elverel.android.feature.bot.data.FeatureBotRepositoryStore
import com.elverel.android.feature.config.data.FeatureConfigRepositoryPortAdapter
import com.elverel.android.feature.config.data.FeatureConfigRepositoryStore
import com.elverel.android.feature.config.data.FeaturePhase3DataTransactionService
import com.elverel.android.feature.config.domain.ConfigRepositoryPort.Companion.DEFAULT_CONFIG_ID
import com.elverel.android.feature.persona.data.FeaturePersonaRepositoryPortAdapter
import com.elverel.android.feature.persona.data.FeaturePersonaRepositoryStore
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryPortAdapter
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryStore
import com.elverel.android.feature.provider.domain.model.FeatureSupportState
import com.elverel.android.feature.provider.domain.model.ProviderCapability
import com.elverel.android.feature.provider.domain.model.ProviderType
import com.elverel.android.feature.provider.runtime.DefaultProviderRuntime
import com.elverel.android.feature.qq.domain.model.NapCatLoginState
import com.elverel.android.feature.resource.data.FeatureResourceCenterPortAdapter
import com.elverel.android.feature.resource.data.FeatureResourceCenterRepositoryStore
import com.elverel.android.feature.voiceasset.data.TtsVoiceAssetRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.OpenAiCompatibleStub

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    private val log = RuntimeLogger.noop()
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The config store keeps its data in the config DAO and the config_profiles preferences, so a
     * second store over both sees the same state.
     */
    private val configStore by lazy { FeatureConfigRepositoryStore(db.configAggregateDao(), prefs("config_profiles"), log) }
    private val configPort by lazy { FeatureConfigRepositoryPortAdapter(configStore) }
    /**
     * The config port is passed as a lambda, so it is built only when the bot store asks for it.
     */
    private val botStore by lazy { FeatureBotRepositoryStore(db.botAggregateDao(), db.appPreferenceDao(), prefs("bot_bindings"), { configPort }, log) }
    private val botPort by lazy { FeatureBotRepositoryPortAdapter(botStore) }
    private val personaPort by lazy {
        // Persona deletion is checked against the bots, which can name a default persona.
        val checker = ProfileReferenceCheckerBindings.providePersonaReferenceChecker(botPort)
        FeaturePersonaRepositoryPortAdapter(FeaturePersonaRepositoryStore(db.personaAggregateDao(), prefs("persona_profiles"), checker, log))
    }
    private val providerPort by lazy {
        // Provider deletion is checked against both the bots and the configs.
        val checker = ProfileReferenceCheckerBindings.provideProviderReferenceChecker(botPort, configPort)
        FeatureProviderRepositoryPortAdapter(FeatureProviderRepositoryStore(db.providerAggregateDao(), checker, log))
    }
    private val transactions by lazy {
        // Holds the database and both the bot and config stores, so changes that span both go
        // through one service.
        FeaturePhase3DataTransactionService(db, db.botAggregateDao(), db.configAggregateDao(), botStore, configStore, log)
    }

    @After
    fun close() = db.close()

    @Test
    fun configIsCreatedEditedListedAndDeletedWithItsBotsMovedToTheDefault() = runBlocking {
        val model = ConfigViewModel(
            configPort, providerPort, botPort, FeatureResourceCenterPortAdapter(FeatureResourceCenterRepositoryStore(db.resourceCenterDao(), db.configAggregateDao())), MutableStateFlow(emptyList()), transactions, ChatCompletionService(),
        )
        // create only returns a new profile; save stores it, and the second save replaces it under
        // the same id.
        val work = model.create("Work")
        model.save(work)
        model.save(work.copy(name = "Work 2", wakeWords = listOf("hey", "bot")))
        model.select(work.id)
        // The single existing bot is moved onto the new config, so deleting that config has a
        // reference to move.
        botPort.save(botPort.snapshotProfiles().single().copy(configProfileId = work.id))
        // A newly built store reads back the list order, the edited wake words and the selection,
        // so all three were persisted, not just held in the first store.
        val reread = FeatureConfigRepositoryStore(db.configAggregateDao(), prefs("config_profiles"), log)
        assertEquals(listOf(DEFAULT_CONFIG_ID, work.id), reread.profiles.value.map { it.id })
        assertEquals(listOf("hey", "bot"), reread.resolve(work.id).wakeWords)
        assertEquals(work.id, reread.selectedProfileId.value)

        // Deleting the selected config succeeds and moves both the selection and the bot back to
        // the default config.
        assertTrue(model.delete(work.id).isSuccess)
        assertEquals(listOf(DEFAULT_CONFIG_ID), model.profiles.value.map { it.id })
        assertEquals(DEFAULT_CONFIG_ID, model.selectedProfileId.value)
        assertEquals(DEFAULT_CONFIG_ID, botPort.snapshotProfiles().single().configProfileId)
    }

    @Test
    fun botIsCreatedEditedListedAndDeletedButTheLastBotStays() = runBlocking {
        val model = BotViewModel(botPort, configPort, providerPort, personaPort, MutableStateFlow(NapCatLoginState()), transactions)
        val bot = model.create("Helper")
        // The bot is saved with a config id that matches no config, and the saved copy points at
        // the default config instead.
        model.save(bot.copy(triggerWords = listOf("hi"), configProfileId = "gone"))
        model.select(bot.id)
        val saved = model.bots.value.single { it.id == bot.id }
        assertEquals(listOf("hi"), saved.triggerWords)
        assertEquals(DEFAULT_CONFIG_ID, saved.configProfileId)
        assertEquals(bot.id, model.selectedBotId.value)

        val sql = db.openHelper.writableDatabase
        // Two conversation rows are inserted with raw SQL that fills every column by position. One
        // is owned by the new bot and one by the id default.
        for ((session, owner) in listOf("s1" to bot.id, "s2" to "default")) {
            sql.execSQL("INSERT INTO conversations VALUES (?, '', ?, '', '', '', '', '', 0, 0, 0, 0, 0, 0)", arrayOf(session, owner))
        }
        assertTrue(model.delete(bot.id).isSuccess)
        // Only s2 remains, so deleting a bot removes its own conversations and leaves the others.
        sql.query("SELECT id FROM conversations").use { assertTrue(it.count == 1 && it.moveToFirst() && it.getString(0) == "s2") }
        val last = model.bots.value.single()
        // The remaining bot becomes the selected one.
        assertEquals(last.id, model.selectedBotId.value)
        assertTrue(model.delete(last.id).exceptionOrNull() is LastProfileDeletionBlockedException)
        // A freshly built store shows the last bot still in the database after the blocked delete.
        assertEquals(listOf(last.id), FeatureBotRepositoryStore(db.botAggregateDao(), db.appPreferenceDao(), prefs("bot_bindings"), { configPort }, log).bots.value.map { it.id })
    }

    @Test
    fun personaIsCreatedEditedListedAndDeletedUnlessInUseOrLast() = runBlocking {
        val model = PersonaViewModel(personaPort)
        val persona = model.create("Tutor")
        model.save(persona.copy(systemPrompt = "Teach.", enabledTools = listOf("search")))
        assertEquals("Teach.", model.personas.value.single { it.id == persona.id }.systemPrompt)

        val bot = botPort.snapshotProfiles().single()
        // While the bot names the persona as its default, deleting the persona fails. Saving the
        // unchanged bot back removes the reference, and the delete then succeeds.
        botPort.save(bot.copy(defaultPersonaId = persona.id))
        assertTrue(model.delete(persona.id).exceptionOrNull() is PersonaInUseException)
        botPort.save(bot)
        assertTrue(model.delete(persona.id).isSuccess)
        // The one persona left cannot be deleted.
        assertTrue(model.delete(model.personas.value.single().id).exceptionOrNull() is LastProfileDeletionBlockedException)
        assertEquals(1, model.personas.value.size)
    }

    @Test
    fun providerModelsAreFetchedCapabilitiesProbedAndItIsDeletedOnceUnused() = runBlocking {
        // The stub is given the models as stub-vision then stub-chat, but fetchModels below must
        // return stub-chat first.
        val server = OpenAiCompatibleStub.start(models = listOf("stub-vision", "stub-chat"))
        try {
            val model = ProviderViewModel(providerPort, configPort, DefaultProviderRuntime(ChatCompletionService(), providerPort, TtsVoiceAssetRepository(app, db.ttsVoiceAssetAggregateDao(), log), DefaultSherpaOnnxAssetService(log)))
            val provider = model.create("Stub").copy(baseUrl = "http://127.0.0.1:${server.address.port}", model = "stub-chat", apiKey = "sk-test")
            // An on-device provider saved first, Chat left on, does not become the config's chat provider.
            val local = model.create("Local").copy(providerType = ProviderType.ON_DEVICE, capabilities = setOf(ProviderCapability.CHAT, ProviderCapability.TTS))
            model.save(local)
            model.save(provider)
            // The remote provider, saved second, becomes the default config's chat provider. The
            // local one stays unreferenced and deletes cleanly.
            assertEquals(provider.id, configPort.resolve(DEFAULT_CONFIG_ID).defaultChatProviderId)
            assertTrue(model.delete(local.id).isSuccess)

            assertEquals(listOf("stub-chat", "stub-vision"), model.fetchModels(provider))
            // Against the stub, multimodal support is reported as supported and speech synthesis
            // as unsupported.
            assertEquals(FeatureSupportState.SUPPORTED, model.probeMultimodalSupport(provider))
            assertEquals(FeatureSupportState.UNSUPPORTED, model.probeTtsSupport(provider))

            // The change lands asynchronously, so the test polls for up to 5 seconds, idling the
            // main looper, until the provider reads as disabled.
            model.toggleEnabled(provider.id)
            val deadline = System.currentTimeMillis() + 5_000
            while (model.providers.value.single().enabled && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertFalse(model.providers.value.single().enabled)

            // A disabled provider still counts as in use while the config names it. Clearing the
            // config's chat provider lets the delete through and empties the list.
            assertTrue(model.delete(provider.id).exceptionOrNull() is ProviderInUseException)
            configPort.save(configPort.resolve(DEFAULT_CONFIG_ID).copy(defaultChatProviderId = ""))
            assertTrue(model.delete(provider.id).isSuccess)
            assertTrue(model.providers.value.isEmpty())
        } finally {
            server.stop(0)
        }
    }
}
