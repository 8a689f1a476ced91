/*
 * Exercises AppBackupService and ConversationBackupService against an in-memory Room database,
 * with the feature stores and port adapters built by hand in dependency order: config before bot,
 * bot before the persona and provider reference checkers and before the conversation store. The
 * tests cover a full backup that is created, listed, exported to a content URI, deleted and
 * imported back; a module import in skip or overwrite mode; conversation backup through the
 * settings view-model helpers; and the daily auto-backup catch-up. Export and import use streams
 * registered for a content URI on Robolectric's content resolver shadow.
 */
package com.elverel.android.core.db.backup

import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.app.integration.profile.ProfileReferenceCheckerBindings
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.di.hilt.BackupModule
import com.elverel.android.feature.bot.data.FeatureBotRepositoryPortAdapter
import com.elverel.android.feature.bot.data.FeatureBotRepositoryStore
import com.elverel.android.feature.config.data.FeatureConfigRepositoryPortAdapter
import com.elverel.android.feature.config.data.FeatureConfigRepositoryStore
import com.elverel.android.feature.config.data.FeaturePhase3DataTransactionService
import com.elverel.android.feature.persona.data.FeaturePersonaRepositoryPortAdapter
import com.elverel.android.feature.persona.data.FeaturePersonaRepositoryStore
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryPortAdapter
import com.elverel.android.feature.provider.data.FeatureProviderRepositoryStore
import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryStore
import com.elverel.android.feature.settings.AppBackupDataPortAdapter
import com.elverel.android.feature.settings.ConversationBackupDataPortAdapter
import com.elverel.android.feature.settings.AppSettingsBackupPortAdapter
import com.elverel.android.feature.settings.api.SettingsConversationImportSource
import com.elverel.android.feature.voiceasset.data.TtsVoiceAssetRepository
import com.elverel.android.ui.settings.SettingsBackupViewModel
import com.elverel.android.ui.settings.createConversationBackup
import com.elverel.android.ui.settings.importConversationSessions
import com.elverel.android.ui.settings.prepareConversationImport
import com.elverel.android.ui.settings.setConversationAutoBackupEnabled
import com.elverel.android.ui.settings.setConversationAutoBackupTime

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppBackupServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty database and
     * fresh stores.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ElveRelDatabase::class.java).build()
    private val log = RuntimeLogger.noop()
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    private val configStore = FeatureConfigRepositoryStore(db.configAggregateDao(), prefs("config_profiles"), log)
    private val configPort = FeatureConfigRepositoryPortAdapter(configStore)
    /**
     * The config port is handed over as a function that returns it, not as the value itself.
     */
    private val botStore = FeatureBotRepositoryStore(db.botAggregateDao(), db.appPreferenceDao(), prefs("bot_bindings"), { configPort }, log)
    private val botPort = FeatureBotRepositoryPortAdapter(botStore)
    private val personaPort = FeaturePersonaRepositoryPortAdapter(
        FeaturePersonaRepositoryStore(db.personaAggregateDao(), prefs("persona_profiles"), ProfileReferenceCheckerBindings.providePersonaReferenceChecker(botPort), log),
    )
    private val providerPort = FeatureProviderRepositoryPortAdapter(
        FeatureProviderRepositoryStore(db.providerAggregateDao(), ProfileReferenceCheckerBindings.provideProviderReferenceChecker(botPort, configPort), log),
    )
    // Ended before the database closes, so no reload after a bot change can outlive the test.
    private val storeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The store keeps its sessions in conversations.json under filesDir and runs its reloads in
     * storeScope.
     */
    private val conversationStore = FeatureConversationRepositoryStore(db.conversationAggregateDao(), File(app.filesDir, "conversations.json"), log, botStore, storeScope)
    private val conversationPort = ConversationBackupDataPortAdapter(conversationStore)
    private val voices = TtsVoiceAssetRepository(app, db.ttsVoiceAssetAggregateDao(), log)
    /**
     * Three participants are registered (TTS, plugin and QQ); the full-backup test later sees
     * which of them report keys.
     */
    private val service = AppBackupService(
        app,
        AppBackupDataPortAdapter(
            botPort, configPort, personaPort, providerPort,
            FeaturePhase3DataTransactionService(db, db.botAggregateDao(), db.configAggregateDao(), botStore, configStore, log),
            conversationPort,
            db.savedQqAccountDao(), db.appPreferenceDao(), log,
        ),
        voices,
        BackupModule.provideBackupParticipantRegistry(
            setOf(BackupModule.provideTtsBackupParticipant(), BackupModule.providePluginBackupParticipant(), BackupModule.provideQqBackupParticipant()),
        ),
        log,
    )

    @After
    fun close() {
        // cancelAndJoin rather than cancel: it waits until any running reload has stopped before
        // the database is closed.
        runBlocking { storeScope.coroutineContext.job.cancelAndJoin() }
        db.close()
    }

    @Test
    fun fullBackupIsCreatedListedExportedDeletedThenImportedFromTheUriAndRestored() = runBlocking {
        // The prompt is added before saving, so the equality check after restore compares every
        // field, including the prompt.
        val tutor = personaPort.create("Tutor").copy(systemPrompt = "Teach.")
        personaPort.save(tutor)
        // The 64 bytes run 0 to 63, and the restored clip is later compared against them byte for
        // byte.
        val clip = File(app.cacheDir, "voice.wav").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val asset = voices.importReferenceAudio(app, Uri.fromFile(clip), "Alice", null)

        val first = service.createBackup().getOrThrow()
        val second = service.createBackup("auto").getOrThrow()
        // The list is newest first: the second backup comes before the first.
        assertEquals(listOf(second.id, first.id), service.backups.value.map { it.id })
        assertEquals(1, second.counts[AppBackupModuleKind.TTS])
        // Of the three registered participants only qq and tts report keys, in that order.
        assertEquals(listOf("qq", "tts"), service.participantKeys())

        val exported = Uri.parse("content://documents/export.zip")
        val picked = ByteArrayOutputStream()
        // Whatever the service writes to the export URI lands in picked.
        shadowOf(app.contentResolver).registerOutputStream(exported, picked)
        assertTrue(service.exportBackupToUri(app, second.id, exported).isSuccess)
        assertTrue(service.deleteBackup(first.id).isSuccess && service.deleteBackup(second.id).isSuccess)
        assertTrue(service.backups.value.isEmpty())
        // Once deleted, a backup id can no longer be prepared for import.
        assertTrue(service.prepareImportFromBackup(first.id).isFailure)

        // The state is changed after export (a new persona, Tutor deleted, the voice cleared), so
        // the checks below can show the import restored the backup rather than kept current data.
        personaPort.save(personaPort.create("Stranger"))
        personaPort.delete(tutor.id)
        voices.clearReferenceAudio(asset.id)
        // The exported bytes are served back as that URI's input stream, as if the user picked the
        // same file.
        shadowOf(app.contentResolver).registerInputStream(exported, ByteArrayInputStream(picked.toByteArray()))
        val source = service.prepareImportFromUri(app, exported).getOrThrow()
        val result = service.importBackup(source, AppBackupImportPlan()).getOrThrow()

        assertEquals(tutor, personaPort.snapshotProfiles().single { it.id == tutor.id })
        assertTrue(personaPort.snapshotProfiles().none { it.name == "Stranger" })
        // Two personas are restored although the test created only Tutor, so the backup also held
        // one that existed before the test.
        assertEquals(2, result.restored[AppBackupModuleKind.PERSONAS])
        val restored = voices.assets.value.single()
        assertEquals("Alice", restored.name)
        // The clip comes back as a new local file with the same bytes as the original.
        assertEquals(clip.readBytes().toList(), File(restored.clips.single().localPath).readBytes().toList())
    }

    @Test
    fun moduleImportKeepsOrOverwritesDuplicatesAsTheModeSays() = runBlocking {
        val tutor = personaPort.create("Tutor")
        personaPort.save(tutor)
        val backup = service.createModuleBackup(AppBackupModuleKind.PERSONAS).getOrThrow()
        assertEquals(listOf(backup.id), service.backupsForModule(AppBackupModuleKind.PERSONAS).value.map { it.id })
        // The rename after the backup makes the backed-up persona a duplicate by id with a
        // different name.
        personaPort.save(tutor.copy(name = "Renamed"))
        val source = service.prepareModuleImportFromBackup(AppBackupModuleKind.PERSONAS, backup.id).getOrThrow()

        // Skip mode leaves the current "Renamed"; overwrite mode brings back "Tutor".
        service.importModuleBackup(source, AppBackupImportMode.SKIP_DUPLICATES).getOrThrow()
        assertEquals("Renamed", personaPort.snapshotProfiles().single { it.id == tutor.id }.name)
        service.importModuleBackup(source, AppBackupImportMode.OVERWRITE_DUPLICATES).getOrThrow()
        assertEquals("Tutor", personaPort.snapshotProfiles().single { it.id == tutor.id }.name)
        // A module backup cannot be prepared as a full import.
        assertTrue(service.prepareImportFromBackup(backup.id).isFailure)
    }

    @Test
    fun conversationBackupImportKeepsOrOverwritesDuplicates() = runBlocking {
        // The view model wraps both services the way the settings screen uses them; the helper
        // calls below take the model and a context.
        val model = SettingsBackupViewModel(AppSettingsBackupPortAdapter(service, ConversationBackupService(app, conversationPort, log)))
        // single() requires the store to start with exactly one session.
        val session = conversationStore.sessions.value.single()
        conversationStore.renameSession(session.id, "Before")

        createConversationBackup(model, app)
        val backup = model.conversationBackups.value.single()
        conversationStore.renameSession(session.id, "After")
        val pending = mutableStateOf<SettingsConversationImportSource?>(null)
        prepareConversationImport(model, backup, mutableStateOf(false), pending, app)
        // The session was renamed after the backup, so the preview lists it as the one duplicate.
        assertEquals(1, pending.value!!.preview.duplicateSessions.size)

        // false keeps the duplicate, so the title stays "After" and the toast counts one skipped.
        importConversationSessions(model, pending.value!!, false, app)
        assertEquals("After", conversationStore.session(session.id)!!.title)
        assertEquals("Imported 0, overwritten 0, skipped 1", ShadowToast.getTextOfLatestToast())
        // true overwrites the duplicate, restoring "Before" and counting one overwritten.
        importConversationSessions(model, pending.value!!, true, app)
        assertEquals("Before", conversationStore.session(session.id)!!.title)
        assertEquals("Imported 0, overwritten 1, skipped 0", ShadowToast.getTextOfLatestToast())

        setConversationAutoBackupTime(model, 4, 30)
        setConversationAutoBackupEnabled(model, true)
        // A new service instance reads the settings back, showing they were stored rather than
        // held in memory.
        val reread = ConversationBackupService(app, conversationPort, log).autoBackup.value
        assertEquals(listOf(true, 4, 30), listOf(reread.enabled, reread.hour, reread.minute))
    }

    @Test
    fun autoBackupCatchesUpAPassedDailyTimeOnceAndOnlyWhileSwitchedOn() = runBlocking {
        val backups = ConversationBackupService(app, conversationPort, log)
        fun autoCount() = backups.backups.value.count { it.trigger == "auto" }
        // 00:00 is never later than the current time of day, so today's run has always passed and
        // is due whenever auto-backup is on.
        backups.setAutoBackupTime(0, 0)
        // runAutoBackups runs until cancelled; switched off, 200 ms bring no auto backup.
        val off = launch { backups.runAutoBackups() }
        delay(200)
        off.cancel()
        assertEquals(0, autoCount())

        backups.setAutoBackupEnabled(true)
        val on = launch { backups.runAutoBackups() }
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms, for up to 5 seconds, until the catch-up backup appears.
        while (autoCount() == 0 && System.currentTimeMillis() < deadline) delay(20)
        on.cancel()
        // A new run after the catch-up must not back up again for the same day, so the count stays
        // at one.
        val again = launch { backups.runAutoBackups() }
        delay(200)
        again.cancel()
        assertEquals(1, autoCount())
    }
}
