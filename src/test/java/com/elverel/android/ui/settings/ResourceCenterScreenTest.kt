/*
 * Adds resources through the Resource center screens of a launched MainActivity. It checks that
 * they appear in their lists and on a config's page, and that the page-jump dialog rejects an
 * out-of-range page. Navigation goes through the shared open helper, and text fields are found by
 * their label.
 */
package com.elverel.android.ui.settings

import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceCenterScreenTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()

    private fun open(vararg texts: String) = compose.open(*texts)

    /** The list shows [text] once the view model has saved it. */
    private fun shows(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Picks the one node that both takes text and carries the label, so the field gets the input
     * rather than its caption. onNode fails if no node or several nodes match.
     */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    /**
     * Opens Me, then Resource center, and returns the scenario so tests can press back later.
     */
    private fun openResourceCenter() = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).also { open("Me", "Resource center") }

    @Test
    fun mcpServerAndPromptSkillAddedShowInTheirLists() {
        val scenario = openResourceCenter()
        open("MCP servers")
        compose.onNodeWithContentDescription("Add MCP server").performClick()
        type("Name", "Word stats")
        type("Server URL", "http://127.0.0.1:1/mcp")
        open("Save")
        shows("Word stats")
        compose.onNodeWithText("Enabled").assertExists()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        open("Skills")
        compose.onNodeWithContentDescription("Add skill").performClick()
        type("Name", "Rhymes")
        type("Content", "Answer in rhymes.")
        open("Save")
        shows("Rhymes")
        // Both are offered for selection on a config's detail page.
        repeat(2) {
            // Each back press is followed by waitForIdle, so the second one acts on the settled
            // screen the first left behind.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForIdle()
        }
        open("Config", "Default", "Sections", "Runtime helpers")
        shows("Word stats")
        shows("Rhymes")
    }

    @Test
    fun jumpToAPageThatDoesNotExistShowsItsError() {
        openResourceCenter()
        // With a single skill page the only valid page is 1, so 3 is out of range.
        open("Skills", "Page 1 of 1")
        type("Page number", "3")
        open("Confirm")
        compose.onNodeWithText("Enter a page from 1 to 1").assertExists()
    }
}
