/*
 * Drives the Models tab through MainActivity using Compose test finders. It runs against a local
 * OpenAI-compatible server that lists the models stub-chat and stub-vision. Each test first calls
 * openNewProvider to fill the add-provider form with that server's loopback address. It then pulls
 * models, probes speech to text, or saves and deletes, and waits on text that appears only after
 * the asynchronous work has finished. JUnit builds a fresh instance per test, so each test gets
 * its own server and port, and close stops that server afterwards.
 */
package com.elverel.android.ui.provider

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.OpenAiCompatibleStub

/** The Models tab as a user runs it from the app's start, against the LLM stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProviderScreenTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
    /**
     * The server is started when the test instance is built, before the test body runs, so its
     * port is already known when the form's base URL is typed.
     */
    private val server = OpenAiCompatibleStub.start(models = listOf("stub-chat", "stub-vision"))

    @After
    fun close() = server.stop(0)

    /**
     * Launches a fresh MainActivity and leaves the add-provider form filled but unsaved; the
     * caller decides whether to pull, probe or save. The base URL is built from this instance's
     * server port, so the form always points at the test's own server.
     */
    private fun openNewProvider(name: String) {
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        compose.onNodeWithText("Models").performClick()
        compose.onNodeWithText("Add provider").performClick()
        compose.onNodeWithText("Name").performTextInput(name)
        compose.onNodeWithText("Base URL").performTextInput("http://127.0.0.1:${server.address.port}")
        compose.onNodeWithText("API key").performTextInput("sk-test")
    }

    /**
     * Polls the semantics tree for up to 10 000 ms until at least one node shows exactly this
     * text. waitUntil fails the test on timeout, so this call both waits and asserts.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun providerWithAPulledModelIsSavedAndListed() {
        openNewProvider("Stub")
        // The button may lie below the fold of the form, so it is scrolled to first. The model
        // names appear only after the request to the server has returned.
        compose.onNodeWithText("Pull models").performScrollTo().performClick()
        waitForText("stub-vision")
        compose.onNodeWithText("stub-vision").performClick()
        compose.onNodeWithText("Save").performClick()
        // Seeing Add provider again shows that saving closed the form and the provider list is
        // back.
        waitForText("Add provider")
        compose.onNodeWithText("Stub").assertExists()
        // The row's subtitle joins the provider kind and the chosen model with a middle dot.
        compose.onNodeWithText("OpenAI compatible · stub-vision").assertExists()
        // The list's switch turns the saved provider off.
        compose.onNode(isToggleable()).assertIsOn().performClick()
        // The switch state changes asynchronously, so assertIsOff is retried inside runCatching
        // until it stops throwing or 10 s pass.
        compose.waitUntil(10_000) { runCatching { compose.onNode(isToggleable()).assertIsOff() }.isSuccess }
    }

    @Test
    fun speechToTextProbeShowsItsAnswer() {
        openNewProvider("Stub")
        // Pins the starting state, before any probe has run.
        compose.onNodeWithText("Speech to text by probe: Unknown").assertExists()
        compose.onNodeWithText("Check speech to text").performScrollTo().performClick()
        waitForText("Speech to text by probe: Supported")
    }

    @Test
    fun deletingAProviderInUseShowsWhyItIsRefused() {
        openNewProvider("Stub")
        compose.onNodeWithText("Save").performClick()
        waitForText("Add provider")
        compose.onNodeWithText("Stub").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Confirm").performClick()
        // Toasts are not semantics nodes, so the latest toast is polled through Robolectric
        // instead. Each round idles the main looper so that work posted to it runs, then sleeps 10
        // ms, for at most 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast()?.contains("still referenced") != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Repeats the check so that a timeout fails here. Delete still showing means the editor
        // stayed open after the refusal.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("still referenced"))
        compose.onNodeWithText("Delete").assertExists()
    }
}
