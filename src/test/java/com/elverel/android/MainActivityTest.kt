/*
 * Drives MainActivity through its Compose semantics under Robolectric: switching tabs, the runtime
 * panel staying in place across tabs, a plugin deep link installed from a loopback file server,
 * the theme cross-fade with its status-bar icons, and snoozing the update dialog. The compose rule
 * runs the pages' coroutines on the main looper, so the toasts they show can be read back through
 * ShadowToast. A FileServerStub serves a temporary folder and starts lazily on first use; since
 * close reads it, every test ends with the server started and then stopped.
 */
package com.elverel.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.view.WindowInsetsControllerCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.core.runtime.container.ContainerBridgeStage
import com.elverel.android.core.runtime.container.ContainerBridgeStatus
import com.elverel.android.data.ThemeMode
import com.elverel.android.feature.plugin.pluginZip
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.update.AppUpdateBuildInfo
import com.elverel.android.update.AppUpdateUiState
import java.io.File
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
import org.robolectric.shadows.ShadowToast
import stubs.FileServerStub

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
    private val served by lazy { folder.newFolder("served") }
    private val server by lazy { FileServerStub(served).start() }
    /**
     * A getter, so each read takes the port of the running server; the first read starts it.
     */
    private val base get() = "http://127.0.0.1:${server.address.port}"

    @After
    fun close() = server.stop(0)

    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)) = ActivityScenario.launch<MainActivity>(intent)

    /**
     * isAppearanceLightStatusBars is true when the status bar gets dark icons; the flag is copied
     * out of onActivity because that callback returns nothing.
     */
    private fun statusBarIconsDark(scenario: ActivityScenario<MainActivity>): Boolean {
        var dark = false
        scenario.onActivity { dark = WindowInsetsControllerCompat(it.window, it.window.decorView).isAppearanceLightStatusBars }
        return dark
    }

    @Test
    fun mainScreenShowsTheTabsAndOpensAnother() {
        launch()
        // The counts tell which tab is open: the selected tab's text shows twice, any other tab's
        // once.
        compose.onAllNodesWithText("Chat").assertCountEquals(2)
        compose.onNodeWithText("Plugins").performClick()
        compose.onAllNodesWithText("Plugins").assertCountEquals(2)
        compose.onAllNodesWithText("Chat").assertCountEquals(1)
    }

    @Test
    fun runningBridgePanelStandsBetweenThePageAndTheBottomBar() {
        // The status goes straight into the bridge state port; the panel appears asynchronously,
        // so the test waits up to 5 seconds for its title.
        launch().onActivity { it.bridgeStatePort.updateStatus(ContainerBridgeStatus(ContainerBridgeStage.RUNNING, 100, "127.0.0.1:6099")) }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Runtime · RUNNING").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Minimize").performClick()
        // With the panel minimized, the chat field and Send must still be reachable, and sending
        // without a provider yields the error text.
        compose.onNodeWithText("Message").performTextInput("hello")
        compose.onNodeWithText("Send").performClick()
        compose.onNodeWithText("Error: No provider selected. Add a chat provider first.").assertExists()
        compose.onNodeWithText("Bots").performClick()
        compose.onAllNodesWithText("Bots").assertCountEquals(2)
        // After the switch to Bots the panel's title is still present, so it belongs to the main
        // screen rather than to the chat page.
        compose.onNodeWithText("Runtime · RUNNING").assertExists()
    }

    @Test
    fun pluginDeepLinkIsConfirmedAndInstalledFromTheLoopbackServer() {
        pluginZip(File(served, "alpha.zip"), "alpha", "1.0.0")
        // The URL is encoded so its colon and slashes survive as the single url query value.
        val link = Uri.parse("elverel://plugin/install?url=" + Uri.encode("$base/alpha.zip"))
        val scenario = launch(Intent(Intent.ACTION_VIEW, link, app, MainActivity::class.java))
        compose.onNodeWithText("Install plugin").assertExists()
        compose.onNodeWithText("Confirm").performClick()
        // The install reports only through a toast, so the loop idles the main looper every 10 ms
        // for up to 10 seconds until a toast exists.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("Installed alpha 1.0.0.", ShadowToast.getTextOfLatestToast())
        compose.onAllNodesWithText("Install plugin").assertCountEquals(0)
        // Recreated with the same intent, the answered link is not asked for again.
        scenario.recreate()
        compose.onAllNodesWithText("Install plugin").assertCountEquals(0)
    }

    @Test
    fun switchingTheThemeCrossFadesThenTurnsTheStatusBarIconsLight() {
        val scenario = launch()
        compose.waitForIdle()
        assertFalse(MonochromeUi.isDarkTheme)
        assertTrue(statusBarIconsDark(scenario))
        // With auto-advance off the compose clock moves only when told, so the test can stop 64 ms
        // into the cross-fade.
        compose.mainClock.autoAdvance = false
        app.appSettingsStore.setThemeMode(ThemeMode.DARK)
        compose.mainClock.advanceTimeBy(64)
        // At 64 ms the status bar already has light icons while the theme flag is still light.
        assertFalse(statusBarIconsDark(scenario))
        // The theme switches only once the overlay covers the screen.
        assertFalse(MonochromeUi.isDarkTheme)
        compose.mainClock.autoAdvance = true
        // Letting the clock run again finishes the fade, after which the theme reads dark.
        compose.waitForIdle()
        assertTrue(MonochromeUi.isDarkTheme)
    }

    @Test
    fun savedDarkThemeStartsDarkWithLightStatusBarIcons() {
        // Stored before launch, so the first frame is already drawn dark with no cross-fade to
        // wait for.
        app.appSettingsStore.setThemeMode(ThemeMode.DARK)
        val scenario = launch()
        compose.waitForIdle()
        assertTrue(MonochromeUi.isDarkTheme)
        assertFalse(statusBarIconsDark(scenario))
    }

    @Test
    fun availableUpdateShowsItsDialogAndLaterSnoozesIt() {
        // One above the build's versionCode, so the served manifest counts as newer.
        File(served, "update.json").writeText(
            """{"versionCode": ${AppUpdateBuildInfo(app).versionCode + 1}, "versionName": "v9", "apkUrl": "app.apk", "releaseNotes": "notes"}""",
        )
        // This preference points the update check at the served manifest.
        app.getSharedPreferences("app_update", Context.MODE_PRIVATE).edit().putString("manifest_url", "$base/update.json").commit()
        val scenario = launch()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Update available").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Later").performClick()
        compose.onAllNodesWithText("Update available").assertCountEquals(0)
        scenario.onActivity { activity ->
            runBlocking { activity.appUpdateViewModel.checkForUpdateOnce() }
            assertEquals(AppUpdateUiState.Idle, activity.appUpdateViewModel.uiState.value)
        }
    }
}
