/*
 * Drives MainActivity's plugin pages against a FileServerStub that serves a temporary folder. It
 * covers market subscription, install, enable, config, upgrade with new permissions, uninstall,
 * running an entry, logs and workspace imports. Tests write plugin zips with pluginZip and a
 * catalog JSON into the served folder, then walk the pages by text with tap. Before each click,
 * tap waits, scrolls the page's list and advances the clock. The folder and server are lazy and
 * built on first use, and close stops the server after each test.
 */
package com.elverel.android.ui.plugin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import com.elverel.android.feature.plugin.pluginZip
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.FileServerStub

@RunWith(RobolectricTestRunner::class)
class PluginScreenTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
    /**
     * lazy, because TemporaryFolder creates its root only when the rule runs, which is after the
     * instance is built.
     */
    private val served by lazy { folder.newFolder("served") }
    private val server by lazy { FileServerStub(served).start() }
    /**
     * A getter, so the port is read from the started server on each use.
     */
    private val base get() = "http://127.0.0.1:${server.address.port}"

    @After
    fun close() = server.stop(0)

    private fun launch() = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))

    /** Waits until the text shows, scrolling the page's list to it. */
    private fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(20_000) {
        // Scrolling fails when the page has no scrollable list or the node is not in it;
        // runCatching ignores that, and the check below still decides.
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring)) }
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tap(vararg texts: String) = texts.forEach {
        waitFor(it)
        // Lets the list settle after scrolling, so the tap is not taken as stopping a scroll.
        compose.mainClock.advanceTimeBy(1_000)
        // onLast takes the latest node with the text when several match.
        compose.onAllNodesWithText(it).onLast().performClick()
        compose.waitForIdle()
    }

    private fun type(label: String, text: String) {
        waitFor(label)
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    }

    private fun publishCatalog(vararg versions: Pair<String, String>) {
        // Each version gets its own zip, and packageUrl names it as a bare file next to
        // catalog.json on the same server.
        versions.forEach { (version, permissions) -> pluginZip(File(served, "alpha-$version.zip"), "alpha", version, permissions = permissions) }
        // permissions is raw JSON spliced into the entry, so callers pass an array literal such as
        // "[]".
        val list = versions.joinToString(",") { (version, permissions) ->
            """{"version":"$version","packageUrl":"alpha-$version.zip","protocolVersion":2,"permissions":$permissions}"""
        }
        // The catalog is rewritten whole on each call, so a later call must list every version
        // that should stay offered.
        File(served, "catalog.json").writeText(
            """{"sourceId":"loopback","title":"Loopback market","plugins":[{"pluginId":"alpha","title":"Demo alpha","versions":[$list]}]}""",
        )
    }

    private fun subscribeMarket() {
        tap("Plugins", "Market")
        type("Repository URL", "$base/catalog.json")
        tap("Subscribe")
        waitFor("Demo alpha")
    }

    @Test
    fun marketPluginIsInstalledEnabledAndItsConfigSaved() {
        publishCatalog("1.0.0" to "[]")
        val scenario = launch()
        subscribeMarket()
        tap("Refresh")
        tap("Install")
        waitFor("Installed alpha 1.0.0.")
        tap("Local", "Demo alpha", "Enable")
        waitFor("Enabled alpha.")
        tap("Open config")
        type("Nickname", "Bob")
        tap("Save")
        waitFor("Saved config of alpha.")
        // Opened afresh from the library, the config shows the saved value.
        repeat(2) { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }; compose.waitForIdle() }
        tap("Demo alpha", "Open config")
        waitFor("Bob")
    }

    @Test
    fun installedPluginIsUpgradedThroughTheDialogWithItsNewPermission() {
        publishCatalog("1.0.0" to "[]")
        launch()
        subscribeMarket()
        tap("Install")
        waitFor("Installed alpha 1.0.0.")
        // The market then offers 1.1.0, which asks for a new permission.
        publishCatalog("1.1.0" to """[{"permissionId":"camera","title":"Camera","riskLevel":"HIGH"}]""", "1.0.0" to "[]")
        tap("Refresh")
        waitFor("1.1.0", substring = true)
        // Upgrade shows on the local card once Refresh has seen 1.1.0.
        tap("Local", "Demo alpha", "Upgrade")
        waitFor("Upgrade plugin")
        waitFor("Added: Camera")
        // Two confirmations follow: the change summary, then the new-permission prompt.
        tap("Continue")
        waitFor("Confirm new permissions")
        tap("Continue")
        waitFor("Upgraded alpha to 1.1.0.")
        waitFor("Installed version: 1.1.0")
    }

    @Test
    fun pluginInstalledByPackageUrlIsOpenedFromTheFollowUpAndUninstalled() {
        pluginZip(File(served, "alpha.zip"), "alpha", "1.0.0")
        launch()
        tap("Plugins")
        type("Package URL", "$base/alpha.zip")
        tap("Install")
        // Installing by package URL leaves the plugin disabled.
        waitFor("Demo alpha is installed and disabled.")
        tap("Details", "Uninstall")
        waitFor("Uninstall plugin")
        tap("Delete")
        waitFor("Deleted alpha.")
        waitFor("No plugins here.")
    }

    @Test
    fun openOnTheLibraryCardRunsTheEntryAndShowsItsCard() {
        // The script registers an entry handler that returns a card with a title and body; Open
        // runs it, and both texts are awaited.
        val script = "host.registerLifecycleHandler({ event: 'entry' }, () => ({ type: 'card', title: 'Forecast', body: 'Sunny' }));\nexport default {};"
        pluginZip(File(served, "alpha.zip"), "alpha", "1.0.0", script = script)
        val scenario = launch()
        tap("Plugins")
        type("Package URL", "$base/alpha.zip")
        // One chain of taps: install, switch to Local, open the card, enable, then view its logs.
        tap("Install", "Local", "Demo alpha", "Enable", "View logs")
        // The runtime loads in the background once enabled, and its log says so.
        waitFor("runtime_load_loaded", substring = true)
        repeat(2) { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }; compose.waitForIdle() }
        tap("Open")
        waitFor("Forecast")
        waitFor("Sunny")
    }

    @Test
    fun pluginLogsAreClearedAndAWorkspaceFileImportedThroughThePickerAndDeleted() {
        pluginZip(File(served, "alpha.zip"), "alpha", "1.0.0")
        // Only the file's name matters; it shows under imports/ after the import.
        val notes = folder.newFile("notes.txt").apply { writeText("n") }
        val scenario = launch()
        tap("Plugins")
        type("Package URL", "$base/alpha.zip")
        tap("Install", "Details", "View logs")
        waitFor("Install plugin_installed alpha 1.0.0", substring = true)
        // Clear must leave the log list empty.
        tap("Clear")
        waitFor("No log lines yet.")

        // Back leaves the log page before the workspace is opened.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        tap("Open workspace", "Import file")
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notes)))
        }
        waitFor("imports/notes.txt")
        tap("Delete")
        waitFor("No files in imports/.")
    }
}
