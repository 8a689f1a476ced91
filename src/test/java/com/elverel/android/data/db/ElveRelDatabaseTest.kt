/*
 * Exercises the DAOs against an in-memory Room database that each test instance builds and closes
 * after the test. One test compares the created schema with Room's generated validation. The
 * others write through a DAO and read the rows back to check whole-tree replacement, filtering,
 * ordering, limits and deletion.
 */
package com.elverel.android.data.db

import androidx.room.Room
import androidx.room.RoomOpenDelegate
import androidx.sqlite.driver.SupportSQLiteConnection
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElveRelDatabaseTest {
    /**
     * Main-thread queries are allowed because the DAO calls run inside runBlocking on the test
     * thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), ElveRelDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun createdSchemaPassesTheImplValidation() {
        // Calls the generated, non-public createOpenDelegate by reflection to get Room's own
        // schema check. It then runs that check on the live connection, and any mismatch comes
        // back in expectedFoundMsg.
        val createDelegate = ElveRelDatabase_Impl::class.java.getDeclaredMethod("createOpenDelegate")
        createDelegate.isAccessible = true
        val delegate = createDelegate.invoke(db) as RoomOpenDelegate
        val result = delegate.onValidateSchema(SupportSQLiteConnection(db.openHelper.writableDatabase))
        assertTrue(result.expectedFoundMsg, result.isValid)
    }

    @Test
    fun configReplaceAllKeepsOnlyTheGivenTreesAndObserveReadsThem() = runBlocking {
        val dao = db.configAggregateDao()
        dao.replaceAll(listOf(configModel("a", listOf("w1", "w2")), configModel("b", listOf("x"))))
        // replaceAll rewrites the whole set: config "b" disappears, and config "a" keeps only w3
        // in place of w1 and w2.
        dao.replaceAll(listOf(configModel("a", listOf("w3"))))
        val aggregates = dao.observeConfigAggregates().first()
        assertEquals(listOf("a"), aggregates.map { it.config.id })
        assertEquals(listOf("w3"), aggregates.single().wakeWords.map { it.word })
        assertEquals(listOf("p-a"), aggregates.single().textRules.map { it.imageCaptionPrompt })
        // 7 is the value configModel passes at that position, read back unchanged.
        assertEquals(7, aggregates.single().config.rateLimitMaxCount)
        // A raw query confirms that b's wake-word rows are deleted, not merely missing from the
        // aggregate.
        assertEquals(0, db.openHelper.readableDatabase.query("SELECT * FROM config_wake_words WHERE configId = 'b'").count)
        // An empty list clears every config.
        dao.replaceAll(emptyList())
        assertEquals(0, dao.count())
    }

    @Test
    fun personaReplaceAllRewritesPromptsAndTools() = runBlocking {
        val dao = db.personaAggregateDao()
        dao.replaceAll(listOf(personaModel("p1", "old", listOf("search")), personaModel("p2", "two", emptyList())))
        // The second call drops p2 and replaces both the prompt and the tool list of p1. The tools
        // are compared as a set, so their order does not matter here.
        dao.replaceAll(listOf(personaModel("p1", "new", listOf("clock", "search"))))
        val aggregate = dao.listPersonaAggregates().single()
        assertEquals("new", aggregate.prompts.single().systemPrompt)
        assertEquals(setOf("clock", "search"), aggregate.enabledTools.map { it.toolName }.toSet())
        assertEquals(aggregate, dao.observePersonaAggregates().first().single())
        assertEquals(1, dao.count())
    }

    @Test
    fun downloadTasksRecoverOnlyUnfinishedOnesOldestFirst() = runBlocking {
        val dao = db.downloadTaskDao()
        dao.upsertTask(task("late", "PAUSED", createdAt = 30))
        dao.upsertTask(task("done", "COMPLETED", createdAt = 10))
        dao.upsertTask(task("early", "RUNNING", createdAt = 20))
        // The second upsert of "done" overwrites the COMPLETED row, making it QUEUED with
        // createdAt 5 and a null totalBytes. It therefore sorts first among the unfinished tasks
        // at 5, 20 and 30, and it is the only QUEUED task, so it is the only pending one.
        dao.upsertTask(task("done", "QUEUED", createdAt = 5).copy(totalBytes = null))
        assertEquals(listOf("done", "early", "late"), dao.listRecoverableTasks().map { it.taskKey })
        assertEquals(listOf("done"), dao.listPendingTasks().map { it.taskKey })
        assertNull(dao.observeTask("done").first()!!.totalBytes)
        // An unknown key returns null rather than throwing.
        assertNull(dao.getTask("missing"))
    }

    @Test
    fun cronExecutionRecordsComeNewestFirstWithinTheLimit() = runBlocking {
        val dao = db.cronJobExecutionRecordDao()
        // The start times are inserted out of order. The query sorts by start time descending and
        // cuts at the limit, giving e300 then e200, and the job2 record never appears.
        listOf(100L, 300L, 200L).forEach { dao.upsert(record("e$it", "job", it)) }
        dao.upsert(record("other", "job2", 999))
        assertEquals(listOf("e300", "e200"), dao.listRecentForJob("job", 2).map { it.executionId })
        assertEquals("e300", dao.latestForJob("job")!!.executionId)
        dao.deleteForJob("job")
        assertNull(dao.latestForJob("job"))
        // deleteForJob removes only job's records, so the job2 record remains.
        assertEquals(1, dao.count())
    }

    @Test
    fun pluginStateKeysMatchTheEscapedPrefixLiterally() = runBlocking {
        val dao = db.pluginStateEntryDao()
        // The prefix a\_ has its underscore escaped, so the LIKE match treats it literally: a_1
        // matches, but ab does not.
        listOf("a_1", "ab", "a%", "b").forEach { dao.upsert(PluginStateEntryEntity("p", "conv", "c1", it, "1", 0)) }
        assertEquals(listOf("a_1"), dao.listKeys("p", "conv", "c1", "a\\_"))
        // An empty prefix lists every key in ascending order. "%" (37) sorts before "_" (95),
        // which sorts before "b" (98).
        assertEquals(listOf("a%", "a_1", "ab", "b"), dao.listKeys("p", "conv", "c1", ""))
        // Clearing with prefix "a" removes a%, a_1 and ab.
        dao.clearScope("p", "conv", "c1", "a")
        assertEquals(listOf("b"), dao.listKeys("p", "conv", "c1", ""))
    }

    @Test
    fun pluginConfigSnapshotIsReplacedWhole() = runBlocking {
        val dao = db.pluginConfigSnapshotDao()
        dao.upsert(PluginConfigSnapshotEntity("p", "{\"a\":1}", "{}", 1))
        // A second upsert with the same plugin id replaces every column of the row.
        dao.upsert(PluginConfigSnapshotEntity("p", "{\"a\":2}", "{\"b\":3}", 2))
        assertEquals(PluginConfigSnapshotEntity("p", "{\"a\":2}", "{\"b\":3}", 2), dao.get("p"))
        dao.delete("p")
        assertNull(dao.get("p"))
    }

    @Test
    fun savedQqAccountsAreOrderedAndPruned() = runBlocking {
        val dao = db.savedQqAccountDao()
        dao.upsertAll(listOf(SavedQqAccountEntity("2", "b", "", 1, 0), SavedQqAccountEntity("1", "a", "", 0, 0)))
        dao.upsertAll(listOf(SavedQqAccountEntity("3", "c", "", 1, -1)))
        // The result matches sorting by the fourth argument, then the fifth. Account 1 has 0.
        // Accounts 3 and 2 both have 1, and -1 puts 3 before 2's 0.
        assertEquals(listOf("1", "3", "2"), dao.observeAccounts().first().map { it.uin })
        // deleteMissing keeps only the listed uins.
        dao.deleteMissing(listOf("3"))
        assertEquals(listOf("3"), dao.listAccounts().map { it.uin })
    }

    @Test
    fun pluginInstallAggregatesCarryTheirSnapshots() = runBlocking {
        val dao = db.pluginInstallAggregateDao()
        dao.upsertRecords(listOf(installRecord("old", 1), installRecord("new", 2)))
        dao.upsertManifestSnapshots(listOf(PluginManifestSnapshotEntity("new", "1.0", 2, "me", "New", "", "", "", "LOCAL", "", "LOW")))
        // The manifest permissions copy the fields of snapshot entities, so both tables hold rows
        // for plugin "new".
        dao.upsertManifestPermissions(listOf(permission("net", 1), permission("files", 0)).map {
            PluginManifestPermissionEntity(it.pluginId, it.permissionId, it.title, it.description, it.riskLevel, it.required, it.sortIndex)
        })
        dao.upsertPermissionSnapshots(listOf(permission("net", 0)))
        val aggregates = dao.observePluginInstallAggregates().first()
        // Records are ordered by the last argument to installRecord, descending: "new" at 2 comes
        // before "old" at 1.
        assertEquals(listOf("new", "old"), aggregates.map { it.record.pluginId })
        assertEquals("New", aggregates[0].manifestSnapshot!!.title)
        // Manifest permissions come back sorted by sortIndex, files at 0 before net at 1, while
        // the permission snapshots hold only net.
        assertEquals(listOf("files", "net"), aggregates[0].manifestPermissions.map { it.permissionId })
        assertEquals(listOf("net"), aggregates[0].permissionSnapshots.map { it.permissionId })
        // "old" has no child rows, so its snapshots are null, and installRecord supplies no value
        // for protocolSupported.
        assertNull(aggregates[1].manifestSnapshot)
        assertNull(aggregates[1].packageContractSnapshot)
        assertNull(aggregates[1].record.protocolSupported)
    }

    /**
     * Builds a config tree with one admin uid, wake words indexed by their list position, and one
     * text rule whose prompt is "p-" plus the id. All other child lists are empty, and the
     * positional profile fields are the same for every id.
     */
    private fun configModel(id: String, wakeWords: List<String>) = ConfigWriteModel(
        config = ConfigProfileEntity(
            id, "name-$id", "chat", "vision", "stt", "tts",
            false, false, false, false, true, false, 500,
            false, false, false, false, false, "voice",
            false, false, false, false, "",
            false, false, false, false, false, false, false, true, true, false,
            60, 7, "drop", false, "turns", 20, 5, "", 4, "", 0, 0,
        ),
        adminUids = listOf(ConfigAdminUidEntity(id, "10001", 0)),
        wakeWords = wakeWords.mapIndexed { index, word -> ConfigWakeWordEntity(id, word, index) },
        whitelistEntries = emptyList(),
        keywordPatterns = emptyList(),
        textRules = listOf(ConfigTextRuleEntity(id, "p-$id")),
        mcpServers = emptyList(),
        skills = emptyList(),
    )

    private fun personaModel(id: String, prompt: String, tools: List<String>) = PersonaWriteModel(
        PersonaEntity(id, id, "", "", 10, true, 0, 0),
        listOf(PersonaPromptEntity(id, prompt)),
        tools.mapIndexed { index, tool -> PersonaEnabledToolEntity(id, tool, index) },
    )

    /**
     * Only the key, the status and the two timestamps vary between tasks. The URL and paths are
     * derived from the key and are never fetched.
     */
    private fun task(key: String, status: String, createdAt: Long) = DownloadTaskEntity(
        key, "http://127.0.0.1/$key", "/t/$key", "/t/$key.part", key, "PLUGIN", "p", status,
        0, 100, 0, null, null, "", createdAt, createdAt, null,
    )

    /**
     * The finished time is the start time plus 1, and only the id, the job and the start time
     * vary.
     */
    private fun record(id: String, jobId: String, startedAt: Long) =
        CronJobExecutionRecordEntity(id, jobId, "SUCCEEDED", startedAt, startedAt + 1, 1, 1, "SCHEDULE", "", "", "")

    private fun installRecord(id: String, updatedAt: Long) = PluginInstallRecordEntity(
        id, "LOCAL_FILE", "/p.zip", 0, null, true, null, "", "KEEP_DATA", 0, null, "", null, null, "",
        null, true, 0, updatedAt, "/p.zip", "/p",
    )

    private fun permission(id: String, sortIndex: Int) =
        PluginPermissionSnapshotEntity("new", id, id, "", "LOW", true, sortIndex)
}
