/*
 * Exercises the runtime log store under Robolectric, directly and through the log view model. A
 * line appended through the RuntimeLogger interface appears in the view model's logs, is copied to
 * the clipboard, is read back by a second store, and is then cleared from memory and from disk.
 * The second test checks the in-memory bound MAX_LINES and the size of the file after a reopen.
 * Stores built over the same context share one log file, and that file is the only state that
 * passes from one instance to the next.
 */
package com.elverel.android.core.logging

import android.app.Application
import android.content.ClipboardManager
import android.content.Context

import androidx.test.core.app.ApplicationProvider

import com.elverel.android.R
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.ui.viewmodel.RuntimeLogViewModel_Factory

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuntimeLogStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun appendedLineIsSeenCopiedAndClearedThroughViewModel() {
        val store = RuntimeLogStore(context)
        // Appending through the RuntimeLogger type sends the line through the same interface the
        // runtime code uses.
        val logger: RuntimeLogger = store
        // The view model is built by hand over this same store, so its logs flow follows this
        // store's lines.
        val viewModel = RuntimeLogViewModel_Factory.newInstance(store, RuntimeLogMaintenanceService(store))
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!

        logger.append("bridge started")
        // Only the tail is compared because the store puts a prefix, followed by a space, in front
        // of each message.
        assertTrue(viewModel.logs.value.single().endsWith(" bridge started"))
        // copyLogs reports its outcome as a string resource id: the success id when lines exist,
        // and log_screen_logs_empty once they are gone.
        assertEquals(R.string.log_screen_logs_copy_success, viewModel.copyLogs(clipboard))
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.endsWith("bridge started"))
        // a new store over the same files dir reads the persisted line back
        assertEquals(viewModel.logs.value, RuntimeLogStore(context).lines.value)

        assertEquals(R.string.log_screen_logs_clear_success, viewModel.clearLogs())
        assertTrue(viewModel.logs.value.isEmpty())
        assertEquals(R.string.log_screen_logs_empty, viewModel.copyLogs(clipboard))
        // A fresh store reads nothing back, so clearing must also empty the persisted file and not
        // only the in-memory list.
        assertTrue(RuntimeLogStore(context).lines.value.isEmpty())
    }

    @Test
    fun onlyTheNewestLinesAreKept() {
        val store = RuntimeLogStore(context)
        repeat(RuntimeLogStore.MAX_LINES + 5) { store.append("line $it") }
        assertEquals(RuntimeLogStore.MAX_LINES, store.lines.value.size)
        assertTrue(store.lines.value.first().endsWith(" line 5"))
        assertEquals(store.lines.value, RuntimeLogStore(context).lines.value)
        // after a restart the file still holds at most twice the bound
        val file = File(File(context.filesDir, "logs"), "runtime.log")
        // The file starts with 2 * MAX_LINES - 1 lines. Two more appends written untrimmed would
        // give 2 * MAX_LINES + 1, one more than the limit asserted below.
        file.writeText("old\n".repeat(2 * RuntimeLogStore.MAX_LINES - 1))
        RuntimeLogStore(context).apply { append("a"); append("b") }
        assertTrue(file.readLines().size <= 2 * RuntimeLogStore.MAX_LINES)
    }
}
