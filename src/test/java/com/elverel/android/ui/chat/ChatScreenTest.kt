/*
 * Drives MainActivity's chat page under Robolectric against a local OpenAI-compatible server from
 * OpenAiCompatibleStub, and checks both what the page shows and what the view models hold after
 * each user action. Each test launches the activity and reaches view models through the activity's
 * default ViewModelProvider factory. It seeds providers, personas, bots or configs with
 * runBlocking, then works the Compose tree by visible text and waits for the reply text the server
 * returns. The server is started when JUnit builds the test instance, so each test has its own,
 * and close stops it after the test.
 */
package com.elverel.android.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import com.elverel.android.feature.persona.domain.model.PersonaProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile
import com.elverel.android.ui.viewmodel.BotViewModel
import com.elverel.android.ui.viewmodel.ChatViewModel
import com.elverel.android.ui.viewmodel.ConfigViewModel
import com.elverel.android.ui.viewmodel.PersonaViewModel
import com.elverel.android.ui.viewmodel.ProviderViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.OpenAiCompatibleStub

@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    /**
     * A field initializer, so JUnit's fresh instance per test method starts one server per test.
     */
    private val stub = OpenAiCompatibleStub.start()

    @After
    fun close() = stub.stop(0)

    private fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /**
     * onActivity runs the block on the main thread before returning, so the captured var is set by
     * the time the result is read; the activity's own store and factory give the instance held for
     * this activity.
     */
    private fun ActivityScenario<MainActivity>.chatViewModel(): ChatViewModel {
        var model: ChatViewModel? = null
        onActivity { model = ViewModelProvider(it, it.defaultViewModelProviderFactory)[ChatViewModel::class.java] }
        return model!!
    }

    /**
     * Polls for up to 10 000 ms until a node carries exactly this text; substring matching is off,
     * so a longer label that contains it does not count.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Adds the stand-in as a chat provider, as the Models page would; the session takes it as its model. */
    private fun chooseStandInModel(scenario: ActivityScenario<MainActivity>) {
        // The base URL is built from the server's port at call time, and the wait below confirms
        // that the session took the saved provider before anything is typed.
        scenario.onActivity { activity ->
            val providers = ViewModelProvider(activity, activity.defaultViewModelProviderFactory)[ProviderViewModel::class.java]
            runBlocking { providers.save(ProviderProfile("stub", "Stub", "http://127.0.0.1:${stub.address.port}", "stub-chat", "key")) }
        }
        waitForText("Model: Stub · stub-chat")
    }

    @Test
    fun sentMessageAndTheStandInsStreamedReplyShowInThePage() {
        val scenario = launch()
        // The empty state is checked first, so the zero count at the end proves that messages
        // replaced it.
        compose.onNodeWithText("No messages yet").assertExists()
        chooseStandInModel(scenario)
        compose.onNodeWithText("Message").performTextInput("hello there")
        compose.onNodeWithText("Send").performClick()
        // The awaited text is what the server answers; the test expects a count of 1 (only the
        // user's turn) and the model id stub-chat from the saved provider.
        waitForText("You said: hello there (1 messages, model stub-chat)")
        // Exactly one Assistant label means the reply appears as a single assistant message.
        compose.onAllNodesWithText("Assistant").assertCountEquals(1)
        compose.onAllNodesWithText("No messages yet").assertCountEquals(0)
    }

    @Test
    fun chatFollowsTheAddedProviderAndTheBotChosenOnTheBotsPageAndAnswersInItsPersona() {
        val scenario = launch()
        // With no provider saved, the model chip asks for one.
        compose.onNodeWithText("Model: Choose model").assertExists()
        scenario.onActivity { activity ->
            val models = ViewModelProvider(activity, activity.defaultViewModelProviderFactory)
            val bots = models[BotViewModel::class.java]
            // The provider and persona are saved before the bot that names them by id in
            // defaultProviderId and defaultPersonaId.
            runBlocking {
                models[ProviderViewModel::class.java].save(ProviderProfile("stub", "Stub", "http://127.0.0.1:${stub.address.port}", "stub-chat", "key"))
                models[PersonaViewModel::class.java].save(PersonaProfile("tutor", "Tutor", systemPrompt = "Answer briefly."))
                bots.save(bots.create("Helper").copy(defaultProviderId = "stub", defaultPersonaId = "tutor"))
            }
        }
        waitForText("Model: Stub · stub-chat")
        // Picking Helper on the Bots page and returning to Chat is confirmed by the Bot label
        // wait.
        compose.onNodeWithText("Bots").performClick()
        compose.onNodeWithText("Helper").performClick()
        compose.onNodeWithText("Chat").performClick()
        waitForText("Bot: Helper")
        compose.onNodeWithText("Message").performTextInput("Hello")
        compose.onNodeWithText("Send").performClick()
        // The count is 2 here: the persona's system message plus the user's Hello.
        waitForText("You said: Hello (2 messages, model stub-chat)")
        // lastChatRequest holds the JSON body of the latest chat call; its first message must be
        // the system role, and startsWith allows more text after the persona's prompt.
        val first = OpenAiCompatibleStub.lastChatRequest!!.getJSONArray("messages").getJSONObject(0)
        assertEquals("system", first.getString("role"))
        assertTrue(first.getString("content"), first.getString("content").startsWith("Answer briefly."))
    }

    @Test
    fun helpIsAnsweredWithNoProvider() {
        // No provider is saved, so /help must be answered without one; a substring match is used
        // because the help text runs past its heading.
        launch()
        compose.onNodeWithText("Message").performTextInput("/help")
        compose.onNodeWithText("Send").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("ElveRel bot commands", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun pickedAudioIsTranscribedBySpeechToTextAndSentAsText() {
        val scenario = launch()
        chooseStandInModel(scenario)
        scenario.onActivity { activity ->
            val configs = ViewModelProvider(activity, activity.defaultViewModelProviderFactory)[ConfigViewModel::class.java]
            // Speech to text is enabled on the first config profile and pointed at the provider id
            // "stub", so the upload goes to the same local server.
            runBlocking { configs.save(configs.profiles.value.first().copy(sttEnabled = true, defaultSttProviderId = "stub")) }
        }
        // The file's content is the phrase that the awaited reply must carry as the sent text.
        val recording = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "note.wav").apply { writeText("turn on the lights") }
        compose.onNodeWithText("Add audio").performClick()
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(recording)))
        }
        // The pending attachment count must drop to zero once the message is sent.
        compose.onNodeWithText("Audio: 1").assertExists()
        compose.onNodeWithText("Send").performClick()
        waitForText("You said: turn on the lights (1 messages, model stub-chat)")
        compose.onAllNodesWithText("Audio: 1").assertCountEquals(0)
    }

    @Test
    fun sessionSwitchSpeaksRepliesWhenTheConfigHasTextToSpeech() {
        val scenario = launch()
        // The switch stays hidden until the config enables text to speech.
        compose.onAllNodesWithText("Read replies aloud").assertCountEquals(0)
        scenario.onActivity { activity ->
            val configs = ViewModelProvider(activity, activity.defaultViewModelProviderFactory)[ConfigViewModel::class.java]
            runBlocking { configs.save(configs.profiles.value.first().copy(ttsEnabled = true)) }
        }
        waitForText("Read replies aloud")
        // onNode fails if more than one node matches, so the page must show exactly one toggleable
        // node.
        compose.onNode(isToggleable()).performClick()
        compose.waitForIdle()
        val model = scenario.chatViewModel()
        // The flag is kept per session: the selected session's sessionTtsEnabled must be true, not
        // only the switch's look.
        assertEquals(true, model.sessions.value.single { it.id == model.uiState.value.selectedSessionId }.sessionTtsEnabled)
        compose.onNode(isToggleable()).assertIsOn()
    }

    @Test
    fun emptyMessageSendsNothing() {
        val scenario = launch()
        // Whitespace-only input counts as empty.
        compose.onNodeWithText("Message").performTextInput("   ")
        compose.onNodeWithText("Send").performClick()
        compose.waitForIdle()
        val model = scenario.chatViewModel()
        // Nothing is reported and nothing is stored: errorMessage stays empty and no session holds
        // a message.
        assertEquals("", model.uiState.value.errorMessage)
        assertEquals(emptyList<Any>(), model.sessions.value.flatMap { it.messages })
        compose.onNodeWithText("No messages yet").assertExists()
    }

    @Test
    fun newSessionIsRenamedPinnedAndDeletedFromTheDrawer() {
        val scenario = launch()
        val model = scenario.chatViewModel()
        // Recording the ids first lets single pick out the new session; it fails if none or more
        // than one appear.
        val before = model.sessions.value.map { it.id }
        compose.onNodeWithText("History").performClick()
        compose.onNodeWithText("New conversation").performClick()
        compose.waitForIdle()
        val created = model.sessions.value.single { it.id !in before }
        assertEquals(created.id, model.uiState.value.selectedSessionId)

        compose.onNodeWithText("History").performClick()
        // A left swipe on the row reveals its actions; onFirst is used because the title can match
        // more than one node.
        compose.onAllNodesWithText(created.title).onFirst().performTouchInput { swipeLeft() }
        compose.onNodeWithText("Rename").performClick()
        compose.onNodeWithText("Rename conversation").assertExists()
        compose.onNodeWithText("Title").performTextReplacement("Trip plans")
        // This Rename confirms the dialog; the earlier one opened it from the row.
        compose.onNodeWithText("Rename").performClick()
        waitForText("Trip plans")

        compose.onNodeWithText("Trip plans").performTouchInput { swipeLeft() }
        compose.onNodeWithText("Pin").performClick()
        waitForText("Unpin")
        // The pinned row's subtitle also shows the new session's zero message count.
        compose.onNodeWithText("Pinned · 0 messages").assertExists()
        assertEquals(listOf(true), model.sessions.value.filter { it.id == created.id }.map { it.pinned })

        // Delete asks first, and the second tap confirms.
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete conversation?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText("Trip plans").assertCountEquals(0)
        // After deletion the id list equals the starting one, order included.
        assertEquals(before, model.sessions.value.map { it.id })
    }
}
