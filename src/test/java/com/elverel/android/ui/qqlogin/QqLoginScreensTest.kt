/*
 * Runs the QQ login flows end to end through MainActivity against a NapCatStub built with a WebUI
 * token. openAccountCenter repoints the runtime settings' WebUI endpoint at the stub's port, backs
 * out to Me and opens the QQ account page. Each test registers accounts on the stub and drives QR,
 * password-with-captcha or saved-account quick login. waitUntil then advances the main looper
 * until the expected labels appear. Counting labels matters here: one "name (number)" text can
 * appear both for the current account and for a saved entry.
 */
package com.elverel.android.ui.qqlogin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.secret.DefaultRuntimeSecretStore
import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.data.db.toEntity
import com.elverel.android.feature.qq.domain.model.SavedQqAccount
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.NapCatStub

@RunWith(RobolectricTestRunner::class)
class QqLoginScreensTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
    /**
     * The token is read or created by a DefaultRuntimeSecretStore over app.filesDir, so the stub
     * holds the token kept in the app's own files dir.
     */
    private val stub = NapCatStub(DefaultRuntimeSecretStore(app.filesDir, RuntimeLogger.noop()).getOrCreateWebUiToken())

    @After
    fun stop() = stub.stop()

    /** Launches the app, points the runtime settings' WebUI endpoint at the stand-in and opens the QQ account center. */
    private fun openAccountCenter() = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).also { scenario ->
        open("Me", "Settings", "Runtime settings")
        // The runtime settings page is taken to have one editable field, because onNode fails if
        // several match. Replacement clears whatever endpoint was there before.
        compose.onNode(hasSetTextAction()).performTextReplacement("127.0.0.1:${stub.port}")
        open("Save")
        // Two back presses leave Runtime settings and then Settings, so QQ account is looked for
        // on the Me page.
        repeat(2) { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
        open("QQ account")
    }

    /**
     * Clicks each label in order. If no node shows the label yet, the page's scrollable node is
     * scrolled until one does. onLast picks the latest match when the text appears more than once.
     * performScrollTo is tried and ignored where the node cannot scroll, and waitForIdle lets the
     * next screen compose before the next label.
     */
    private fun open(vararg texts: String) = texts.forEach {
        if (compose.onAllNodesWithText(it).fetchSemanticsNodes().isEmpty()) compose.onNode(hasScrollAction()).performScrollToNode(hasText(it))
        compose.onAllNodesWithText(it).onLast().apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    /** Lets the clock run (the view model polls the login status every 2 s) until [shown] holds. */
    private fun waitUntil(shown: () -> Boolean) {
        // Each round advances the main looper's clock by 500 ms so that delayed work fires, then
        // sleeps 20 ms of real time for background threads. After 20 s the final assert fails the
        // test.
        val deadline = System.currentTimeMillis() + 20_000
        while (!shown() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(shown())
    }

    /**
     * Counts matching nodes without asserting, so callers can wait for zero, one or two.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun scannedQrCodeLogsInAndTheAccountCenterShowsTheAccount() {
        stub.registerAccount("10001", "Alice", "secret")
        val scenario = openAccountCenter()
        open("Log in")
        // The stub's scan is sent only once the page shows the QR image, which is found by its
        // content description.
        waitUntil { compose.onAllNodesWithContentDescription("QR code login").fetchSemanticsNodes().isNotEmpty() }
        stub.scanQr("10001")
        // Back leaves the login page so that the account center's entries are the ones counted.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitUntil { count("Alice (10001)") == 2 } // the current account and the saved one
    }

    @Test
    fun passwordLoginAskingACaptchaLogsInOnceTheCaptchaPageHandsItsTicket() {
        stub.registerAccount("10002", "Bob", "right")
        // Listing 10002 in captchaRequired is what leads to the Security check page awaited below.
        stub.captchaRequired += "10002"
        val scenario = openAccountCenter()
        open("Log in", "Password login")
        compose.onNode(hasSetTextAction() and hasText("QQ number")).performTextInput("10002")
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("right")
        open("Log in with password")
        waitUntil { count("Security check") == 1 }
        var bridge: TencentCaptchaBridge? = null
        // Finds the captcha page's WebView by walking the decor view tree. It then takes the
        // object registered under the TencentCaptchaBridge JavaScript name from Robolectric's
        // shadow. The var is assigned inside onActivity because that block returns nothing.
        scenario.onActivity { bridge = shadowOf(webViewIn(it.window.decorView)).getJavascriptInterface("TencentCaptchaBridge") as TencentCaptchaBridge }
        // Invokes the bridge's success callback directly with fixed strings, without running any
        // JavaScript.
        bridge!!.onSuccess("ticket", "rand", "sid")
        // Success means Bob's label shows once and the Security check page has closed.
        waitUntil { count("Bob (10002)") == 1 && count("Security check") == 0 }
    }

    @Test
    fun quickLoginOfASavedAccountLogsItIn() {
        stub.registerAccount("10003", "Carol", "pw")
        // Writes a saved account into the elverel.db database file before launch, so the account
        // center finds it on first load. The builder's connection is closed before the app opens
        // its own.
        val db = Room.databaseBuilder(app, ElveRelDatabase::class.java, "elverel.db").build()
        // runBlocking makes sure the row is written before the activity starts.
        runBlocking { db.savedQqAccountDao().upsertAll(listOf(SavedQqAccount("10003", "Carol", "").toEntity(0))) }
        db.close()
        openAccountCenter()
        // Before quick login, Carol appears once as a saved entry and the current account reads
        // Not logged in.
        waitUntil { count("Carol (10003)") == 1 && count("Not logged in") == 1 }
        open("Quick login")
        // After quick login, the same label also shows as the current account, so the count
        // becomes 2.
        waitUntil { count("Carol (10003)") == 2 && count("Not logged in") == 0 }
    }

    /**
     * Depth-first search that returns the first WebView met, or null if the tree has none.
     * firstNotNullOfOrNull stops at the first child subtree that yields one.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }
}
