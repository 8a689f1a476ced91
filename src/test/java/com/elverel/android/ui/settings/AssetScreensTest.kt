/*
 * Drives the Assets pages through MainActivity on a tall Robolectric screen. It covers the
 * on-device model cards, importing reference audio and cloning a voice at a local
 * OpenAI-compatible server, and the error shown when Clone has nothing selected. The STT test
 * starts serveSttModel with the app and a TemporaryFolder, and the clone test saves a provider
 * through the activity's ProviderViewModel. Both stop their server in finally. Buttons repeated
 * across cards are told apart by their index among matching nodes, which relies on every card
 * being composed.
 */
package com.elverel.android.ui.settings

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.viewmodel.ProviderViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.OpenAiCompatibleStub

/** A tall screen, so that each page's cards are all composed and a repeated button is found by its order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AssetScreensTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()

    private fun launch() = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))

    /**
     * Passes all the labels on to the compose.open extension in the given order.
     */
    private fun open(vararg texts: String) = compose.open(*texts)

    /**
     * Waits up to 60 000 ms for any node with exactly this text; a timeout fails the test.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(60_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The JUnit timeout caps the whole test at 120 s, however long the 60 s waits add up to.
     */
    @Test(timeout = 120_000)
    fun sttModelDownloadedFromTheAssetPageTurnsReadyAndIsClearedAgain() {
        val server = serveSttModel(app, folder)
        try {
            launch()
            open("Me", "Assets")
            // The cards in order: the framework, STT, TTS; the framework goes first.
            compose.onAllNodesWithText("Download")[0].performClick()
            waitForText("Last action: On-device framework: Ready")
            // Index 1 is the STT card's Download, clicked only after the framework reports Ready.
            compose.onAllNodesWithText("Download")[1].performClick()
            waitForText("Last action: On-device speech recognition: Ready")
            // Clear at index 1 belongs to the STT card by the same ordering, and its last action
            // goes back to Not installed.
            compose.onAllNodesWithText("Clear")[1].performClick()
            waitForText("Last action: On-device speech recognition: Not installed")
        } finally {
            server.stop(0)
        }
    }

    @Test(timeout = 120_000)
    fun importedReferenceIsClonedAtTheProviderAndTheClonedVoiceRenamed() {
        val stub = OpenAiCompatibleStub.start()
        try {
            val scenario = launch()
            scenario.onActivity { activity ->
                val providers = ViewModelProvider(activity, activity.defaultViewModelProviderFactory)[ProviderViewModel::class.java]
                runBlocking { providers.save(ProviderProfile("stub", "Stub", "http://127.0.0.1:${stub.address.port}", "stub-tts", "key")) }
            }
            open("Me", "Assets", "Voice assets")
            compose.onNodeWithText("No cloned voices yet").assertExists()
            // Answers the next activity started for result, which must be an ACTION_OPEN_DOCUMENT
            // picker, with a fresh one-second WAV of the given name. The page then shows that file
            // name.
            fun pick(name: String) = scenario.onActivity { activity ->
                val picker = shadowOf(activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(wavFile(app, name, 1)))
            }
            open("Choose audio")
            pick("alice.wav")
            compose.onNodeWithText("Selected audio: alice.wav").assertExists()
            compose.onNode(hasSetTextAction() and hasText("Reference name")).performTextInput("Alice")
            open("Import")
            // 1 clips is the literal label the page shows for a single clip.
            waitForText("1 clips")
            compose.onNodeWithText("Reference: Alice").assertExists()
            open("Add clip")
            pick("alice-2.wav")
            waitForText("2 clips")
            // Selects the saved provider by its name Stub, then clicks Clone.
            open("Stub", "Clone")
            waitForText("From: Alice")
            // Rename is clicked twice: once to open the editor and once to confirm after the name
            // is replaced.
            open("Rename")
            compose.onNode(hasSetTextAction() and hasText("Voice name")).performTextReplacement("Alice soft")
            open("Rename")
            compose.onNodeWithText("Alice soft").assertExists()
            // The cloned voice's row joins provider kind and model with a slash.
            compose.onNodeWithText("OpenAI compatible / stub-tts").assertExists()
        } finally {
            stub.stop(0)
        }
    }

    @Test
    fun cloningWithNoReferenceSelectedShowsItsMessage() {
        launch()
        // Clone is pressed straight away, with no provider or reference chosen.
        open("Me", "Assets", "Voice assets", "Clone")
        compose.onNodeWithText("Voice asset error").assertExists()
        // In the dialog and on the page's message line.
        compose.onAllNodesWithText("Select a provider and a reference set first.").assertCountEquals(2)
    }
}
