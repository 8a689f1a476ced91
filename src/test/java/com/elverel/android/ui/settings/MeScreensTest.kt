/*
 * Drives the whole app under Robolectric. Each test launches MainActivity, taps its way to a page
 * under Me with the shared open helper, then checks the result on screen and in the state behind
 * it: shared preferences, the clipboard, toasts or started services. The helper waits for idle
 * after every tap, so each assertion sees the page the last tap led to. Tests that use servers
 * start them on local ports and stop them before returning.
 */
package com.elverel.android.ui.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import com.elverel.android.core.runtime.container.ContainerBridgeService
import com.elverel.android.core.runtime.container.ContainerRuntimeInstaller
import com.elverel.android.data.ThemeMode
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.viewmodel.ProviderViewModel
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.OpenAiCompatibleStub

/** Taps each text in turn, scrolling the page's list to it first where it is below the fold. */
internal fun ComposeTestRule.open(vararg texts: String) = texts.forEach {
    // A lazy list only composes the rows on screen. So when no node carries the text yet, the
    // page's one scrollable node is scrolled until a row with it is composed. onNode fails if the
    // page has no scrollable node or several.
    if (onAllNodesWithText(it).fetchSemanticsNodes().isEmpty()) onNode(hasScrollAction()).performScrollToNode(hasText(it))
    // Where several nodes share the text, the last one is tapped. The scroll is tried in
    // runCatching because performScrollTo fails for a node with no scrollable parent, and such a
    // node can still be clicked.
    onAllNodesWithText(it).onLast().apply { runCatching { performScrollTo() } }.performClick()
    waitForIdle()
}

@RunWith(RobolectricTestRunner::class)
class MeScreensTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()

    private fun launch() = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))

    private fun open(vararg texts: String) = compose.open(*texts)

    @Test
    fun darkThemeChosenInSettingsIsAppliedAndKept() {
        launch()
        // The theme is checked in three places: the flag the UI reads, the settings flow, and the
        // stored preference, which holds the enum name.
        open("Me", "Settings", "Dark")
        assertTrue(MonochromeUi.isDarkTheme)
        assertEquals(ThemeMode.DARK, app.appSettingsStore.settings.value.themeMode)
        assertEquals("DARK", app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("theme_mode", null))
    }

    @Test
    fun chineseChosenShowsTheTabsInChinese() {
        val scenario = launch()
        open("Me", "Settings", "中文")
        // The activity is made again in Chinese, on the same page.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("语言").fetchSemanticsNodes().isNotEmpty() }
        // After the recreation, back leaves Settings. Exactly one node must then read 聊天 and none
        // may read Chat.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onAllNodesWithText("聊天").assertCountEquals(1)
        compose.onAllNodesWithText("Chat").assertCountEquals(0)
    }

    @Test(timeout = 90_000)
    fun runtimeSettingsSavedAndTheBridgeStartedShowItsState() {
        // commit writes synchronously, so the installer sees the payload folder before the
        // activity starts. The folder is resolved against the working directory.
        app.getSharedPreferences(ContainerRuntimeInstaller.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContainerRuntimeInstaller.KEY_PAYLOAD_DIR, File("stubs/container-runtime").absolutePath).commit()
        // Binding port 0 lets the system pick a free port. The socket is closed at once so the
        // bridge can take that port.
        val port = ServerSocket(0).use { it.localPort }
        launch()
        open("Me", "Settings", "Runtime settings")
        // onNode requires exactly one text field on the page. Its content is replaced, not
        // appended to.
        compose.onNode(hasSetTextAction()).performTextReplacement("127.0.0.1:$port")
        open("Save")
        compose.onNodeWithText("Last action: Save").assertExists()
        open("Start")
        // Robolectric records started services instead of running them. The intent sent by Start
        // is taken from the shadow and delivered to a service built here with start id 1. The
        // health check may then use up to 60 of the test's 90 seconds.
        Robolectric.buildService(ContainerBridgeService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Health check passed").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("RUNNING · 100%").assertExists()
        open("Stop")
        // Stop sends a second intent, delivered the same way with start id 2. The state label only
        // has to contain STOPPED.
        Robolectric.buildService(ContainerBridgeService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 2)
        compose.waitUntil(30_000) { compose.onAllNodesWithText("STOPPED", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun logsAreCopiedAndCleared() {
        // A line is written straight into the activity's runtime logger, so the Logs page has
        // content without any runtime running.
        launch().onActivity { it.runtimeLogger.append("bridge line one") }
        open("Me", "Logs")
        compose.onNodeWithText("bridge line one", substring = true).assertExists()
        open("Copy all")
        assertEquals("Logs copied", ShadowToast.getTextOfLatestToast())
        // Both the toast and the clipboard's first item are checked, so the text must reach the
        // system clipboard, not just trigger the message.
        assertTrue(app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.contains("bridge line one"))
        open("Clear")
        assertEquals("Logs cleared", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("No logs yet").assertExists()
    }

    @Test
    fun logsContextShowsTheMessagesOfTheLastChatSentToTheLlm() {
        val llm = OpenAiCompatibleStub.start()
        try {
            launch().onActivity { activity ->
                val providers = ViewModelProvider(activity, activity.defaultViewModelProviderFactory)[ProviderViewModel::class.java]
                // With the activity as owner, ViewModelProvider returns the instance the screens
                // use, so the chat page picks up this provider. runBlocking holds the main thread
                // until the profile is stored.
                runBlocking { providers.save(ProviderProfile("stub", "Stub", "http://127.0.0.1:${llm.address.port}", "stub-chat", "key")) }
            }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Model: Stub · stub-chat").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Message").performTextInput("Hello")
            open("Send")
            compose.waitUntil(10_000) { compose.onAllNodesWithText("You said: Hello", substring = true).fetchSemanticsNodes().isNotEmpty() }
            open("Me", "Logs")
            // Context lists each message under its role in brackets. The copied text must end with
            // the user's message, so that message is the last thing copied.
            compose.onNodeWithText("[user]\nHello", substring = true).assertExists()
            compose.onAllNodesWithText("Copy all").onFirst().performClick()
            assertTrue(app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.endsWith("[user]\nHello"))
        } finally {
            llm.stop(0)
        }
    }

    @Test
    fun cacheCleanedShowsTheFreedSize() {
        // The cleanup must report these 2000 bytes as 2.0 kB.
        File(app.cacheDir, "reply.wav").writeBytes(ByteArray(2000))
        launch()
        open("Me", "Clean up")
        // The cleanup asks for confirmation first; onFirst picks one node where several show
        // Confirm.
        compose.onAllNodesWithText("Confirm").onFirst().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Last cleanup freed 2.0 kB").fetchSemanticsNodes().isNotEmpty() }
    }
}
