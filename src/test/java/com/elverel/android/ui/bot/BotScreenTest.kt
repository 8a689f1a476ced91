/*
 * Drives MainActivity under Robolectric to create and edit bots and personas through the UI, and
 * to check that deleting the last bot or persona is refused. The activity launches lazily on first
 * use of scenario, and view models are fetched from the activity's own provider, so asserts read
 * the same state the screens show. Helpers type into labelled fields, scroll to and tap text, and
 * poll for text to appear.
 */
package com.elverel.android.ui.bot

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
import com.elverel.android.ui.viewmodel.PersonaViewModel
import com.elverel.android.ui.viewmodel.ProviderViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BotScreenTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
    /**
     * Launching is deferred until scenario is first read; tests that fetch no view model touch it
     * first to start the activity.
     */
    private val scenario by lazy { ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)) }

    private inline fun <reified VM : ViewModel> viewModel(): VM {
        lateinit var vm: VM
        // The activity's default factory returns the view model instances the screens already
        // hold, not new ones.
        scenario.onActivity { vm = ViewModelProvider(it, it.defaultViewModelProviderFactory)[VM::class.java] }
        return vm
    }

    /**
     * Matches the node that both shows the label and accepts text input, so a label also shown as
     * plain text is not chosen.
     */
    private fun type(label: String, text: String) =
        compose.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(text)

    private fun tapField(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Polls for up to five seconds until at least one node shows the text.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun botCreatedEditedAndSavedShowsInTheListAndAsTheChatsBot() {
        val providers = viewModel<ProviderViewModel>()
        val provider = providers.create("Stub").copy(model = "stub-model")
        runBlocking { providers.save(provider) }
        // The chat's session takes the new provider as its model.
        waitFor("Model: Stub · stub-model")
        compose.onNodeWithText("Bots").performClick()
        compose.onNodeWithText("New bot").performClick()
        type("Name", "Helper")
        type("Trigger words (comma separated)", "hey, helper")
        tapField("Default model")
        tapField("Stub")
        // Saving returns to the bot list; the search field's label shows once the list is
        // displayed.
        compose.onNodeWithText("Save").performClick()
        waitFor("Search bots")
        type("Search bots", "help")
        waitFor("Model: Stub · Persona: Not set")
        compose.onNodeWithText("Helper").performClick()
        val bots = viewModel<BotViewModel>()
        // Tapping the new bot in the list selects it, moving the selection away from "default".
        compose.waitUntil(5_000) { bots.selectedBotId.value != "default" }
        val selected = bots.selectedBotId.value
        val bot = viewModel<ChatViewModel>().bots.value.single { it.id == selected }
        // Checks the name and default provider that were typed and picked; the trigger words come
        // back split on commas and trimmed.
        assertEquals(listOf("Helper", provider.id), listOf(bot.displayName, bot.defaultProviderId))
        assertEquals(listOf("hey", "helper"), bot.triggerWords)
        compose.onNodeWithText("Chat").performClick()
        waitFor("Bot: Helper")
    }

    /** Deletes the tab's only profile, Default, through its confirm and waits for the refusal. */
    private fun deleteTheOnlyOne(tab: String, confirmText: String, refusal: String) {
        scenario
        compose.onNodeWithText(tab).performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText(confirmText).assertExists()
        compose.onNodeWithText("Confirm").performClick()
        // The main looper is idled on each poll so the posted toast is shown before its text is
        // read.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == refusal }
        compose.onNodeWithText("Default").assertExists()
    }

    @Test
    fun deletingTheLastBotIsRefused() {
        deleteTheOnlyOne("Bots", "Delete the bot Default with its conversations and tasks?", "At least one bot must remain.")
        assertEquals(1, viewModel<BotViewModel>().bots.value.size)
    }

    @Test
    fun personaCreatedWithItsSystemPromptAndOneToolOffIsSavedSo() {
        scenario
        compose.onNodeWithText("Personas").performClick()
        compose.onNodeWithText("New persona").performClick()
        type("Name", "Tutor")
        type("System prompt", "Answer briefly.")
        tapField("Web search")
        compose.onNodeWithText("Save").performClick()
        val personas = viewModel<PersonaViewModel>().personas
        compose.waitUntil(5_000) { personas.value.any { it.name == "Tutor" } }
        val persona = personas.value.single { it.name == "Tutor" }
        assertEquals("Answer briefly.", persona.systemPrompt)
        // Tapping Web search turns that tool off, so the persona keeps every host tool name except
        // web_search.
        assertEquals(hostToolOptions.map { it.name } - "web_search", persona.enabledTools)
    }

    @Test
    fun deletingTheLastPersonaIsRefused() {
        deleteTheOnlyOne("Personas", "Delete the persona Default?", "At least one persona must remain.")
        assertEquals(1, viewModel<PersonaViewModel>().personas.value.size)
    }
}
