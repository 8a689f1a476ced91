/*
 * Runs the Backup page from the Me tab through a MainActivity launched before each test. View
 * models fetched from that activity are used to set up and check data. Full backups are created,
 * restored, exported through a registered content output stream and imported back from those
 * bytes. A conversation backup is restored with overwrite, and the auto backup switch and time are
 * checked in SharedPreferences. Each step waits either for visible text, scrolling to find it, or
 * for a toast prefix while idling the main looper.
 */
package com.elverel.android.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import com.elverel.android.ui.viewmodel.BotViewModel
import com.elverel.android.ui.viewmodel.ChatViewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Backup page reached from the Me tab, as a user runs it. */
@RunWith(RobolectricTestRunner::class)
class BackupScreenTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun launch() {
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java))
    }

    /**
     * The ViewModel comes from the activity's store with its default factory, so it is the
     * instance the screens use. onActivity runs synchronously, so model is set before the return.
     */
    private inline fun <reified VM : ViewModel> model(): VM {
        lateinit var model: VM
        scenario.onActivity { model = ViewModelProvider(it, it.defaultViewModelProviderFactory)[VM::class.java] }
        return model
    }

    /**
     * Each label is awaited first, and then the last matching node in tree order is clicked, so of
     * a title and a button sharing text, the later one is taken.
     */
    private fun open(vararg texts: String) = texts.forEach {
        waitFor(it)
        compose.onAllNodesWithText(it).onLast().apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    /** Waits until the text shows, scrolling the page's list to it where it is below the fold. */
    private fun waitFor(text: String) = compose.waitUntil(30_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() ||
            runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    /** Waits for the page's toast, running what the backup's work posted back to the main thread. */
    private fun waitForToast(prefix: String) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast()?.startsWith(prefix) == true
    }

    /** Answers the system picker the page opened with the given document. */
    private fun pick(uri: Uri) = scenario.onActivity {
        val request = shadowOf(it).nextStartedActivityForResult
        shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun fullBackupRestoredBringsADeletedBotBack() {
        val bots = model<BotViewModel>()
        // The bot is created and saved before the backup is made, so the backup holds it.
        val helper = bots.create("Helper")
        runBlocking { bots.save(helper) }
        open("Me", "Backup", "Create backup", "Confirm")
        waitForToast("Backup created")
        // getOrThrow makes a failed delete fail the test here rather than at the next assertion.
        runBlocking { bots.delete(helper.id).getOrThrow() }
        assertTrue(bots.bots.value.none { it.id == helper.id })

        open("Restore", "Confirm", "Apply")
        waitForToast("Backup restored")
        assertTrue(bots.bots.value.any { it.id == helper.id && it.displayName == "Helper" })
    }

    @Test
    fun fullBackupExportedThenImportedFromItsFileAfterItIsDeleted() {
        open("Me", "Backup", "Create backup", "Confirm")
        waitForToast("Backup created")
        // Robolectric's shadow content resolver serves the streams registered for this Uri. Export
        // writes into written, and the later import reads those same bytes back.
        val file = Uri.parse("content://documents/backup.zip")
        val written = ByteArrayOutputStream()
        scenario.onActivity { shadowOf(it.contentResolver).registerOutputStream(file, written) }
        open("Export")
        pick(file)
        waitForToast("Backup exported")
        // The stored backup is deleted, so the later import can only come from the exported bytes.
        open("Delete", "Confirm")
        waitFor("No full backups yet")

        scenario.onActivity { shadowOf(it.contentResolver).registerInputStream(file, ByteArrayInputStream(written.toByteArray())) }
        open("Import from file")
        pick(file)
        open("Skip duplicates", "Apply")
        waitForToast("Backup restored")
    }

    @Test
    fun conversationBackupImportedWithOverwriteReplacesTheChangedConversation() {
        val chat = model<ChatViewModel>()
        // The first session, present from launch, is renamed Before, backed up, then renamed
        // After. Restoring with overwrite should bring Before back.
        val session = chat.sessions.value.first()
        chat.renameSession(session.id, "Before")
        open("Me", "Backup", "Conversations", "Create backup", "Confirm")
        waitForToast("Backup created")
        chat.renameSession(session.id, "After")

        open("Restore")
        // Every session in the backup is already present, so with 3 sessions the summary reads 3
        // in the backup: 3 already here, 0 new.
        waitFor("${chat.sessions.value.size} in the backup: ${chat.sessions.value.size} already here, 0 new")
        open("Overwrite duplicates")
        // The same count is expected as overwritten, with none imported as new.
        waitForToast("Imported 0, overwritten ${chat.sessions.value.size}")
        compose.waitUntil(30_000) { chat.sessions.value.single { it.id == session.id }.title == "Before" }
    }

    @Test
    fun autoBackupSwitchedOnWithATimeIsKept() {
        open("Me", "Backup", "Conversations")
        waitFor("Daily auto backup")
        // onNode fails when more than one node matches, so the page must expose exactly one switch
        // and one editable field here.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performScrollTo().performTextReplacement("04:30")
        open("Save")
        // Reads the conversation_backup preferences directly. 04:30 must have been stored as hour
        // 4 and minute 30, with the switch on.
        val prefs = app.getSharedPreferences("conversation_backup", Context.MODE_PRIVATE)
        assertEquals(listOf(true, 4, 30), listOf(prefs.getBoolean("auto_enabled", false), prefs.getInt("auto_hour", 0), prefs.getInt("auto_minute", 0)))
    }
}
