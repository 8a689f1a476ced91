/*
 * Runs MainActivity's config pages end to end under Robolectric. It covers creating a profile,
 * saving switches and text, the unsaved-changes prompt on back, jumping through the section
 * drawer, and binding geofence rules. Taps go by visible text to the last matching node, after an
 * attempt to scroll it into view. Work that completes on Room threads is awaited by settle, which
 * idles the main looper in a loop until a condition holds or 10 seconds pass.
 */
package com.elverel.android.ui.config

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.ElveRelApplication
import com.elverel.android.MainActivity
import com.elverel.android.createMainLooperComposeRule
import com.elverel.android.feature.geofence.domain.model.GeofenceRegion
import com.elverel.android.feature.geofence.domain.model.GeofenceRule
import com.elverel.android.ui.settings.GeofenceRulesViewModel
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConfigScreenTest {
    @get:Rule
    val compose = createMainLooperComposeRule()

    private val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()

    private fun launch() = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))

    private fun tap(text: String) {
        // onLast takes the latest of several nodes with the same text; performScrollTo fails when
        // the node is not in a scrollable container, and runCatching ignores that.
        compose.onAllNodesWithText(text).onLast().apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    /** Runs the main looper until [done]: the view models' Room calls resume there from Room's own threads. */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Throws an IllegalStateException with "timed out" instead of looping forever.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Idling runs the continuations already posted, and the short sleep gives Room's
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Compose then recomposes from the state those continuations changed.
        compose.waitForIdle()
    }

    private fun waitFor(text: String) = settle { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The title and the toggleable property must both be on the node, so the row's plain label
     * alone does not match.
     */
    private fun switch(title: String) = compose.onNode(hasText(title) and isToggleable())

    private fun ActivityScenario<MainActivity>.back() {
        // Going through the dispatcher runs the app's back handlers, such as the unsaved-changes
        // prompt.
        onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    @Test
    fun createdProfileKeepsItsSavedSwitchAndTextAfterReopening() {
        val scenario = launch()
        tap("Config")
        tap("New config")
        // The dialog's Name field is found by the text it currently shows.
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextReplacement("Work")
        tap("Confirm")
        // The title joins the profile name and the section name.
        waitFor("Work · Model settings")
        tap("Image caption text")
        compose.onNode(hasSetTextAction() and hasText("Caption prompt")).performTextReplacement("Describe briefly")
        tap("Save")
        // Saving completes off the main thread, and the "Saved" toast marks it done.
        settle { ShadowToast.getTextOfLatestToast() == "Saved" }
        scenario.back()
        // Back returns to the profile list, where Default still shows beside the new profile.
        compose.onNodeWithText("Default").assertExists()
        tap("Work")
        switch("Image caption text").assertIsOn()
        compose.onNode(hasSetTextAction() and hasText("Describe briefly")).assertExists()
    }

    @Test
    fun leavingWithUnsavedEditsAsksAndDiscardKeepsTheSavedProfile() {
        val scenario = launch()
        tap("Config")
        tap("Default")
        // Flipping one switch is enough to leave unsaved edits.
        tap("Image caption text")
        scenario.back()
        compose.onNodeWithText("Save your changes before leaving?").assertExists()
        tap("Discard")
        tap("Default")
        // Discard kept the stored value, so the switch is off again on reopening.
        switch("Image caption text").assertIsOff()
    }

    @Test
    fun sectionDrawerJumpsToTheSection() {
        launch()
        tap("Config")
        tap("Default")
        tap("Sections")
        tap("Geofence")
        compose.onNodeWithText("Default · Geofence").assertExists()
        compose.onNodeWithText("Open geofence rules").assertExists()
    }

    @Test
    fun geofenceBindingSavedFromTheGeofenceSection() {
        val scenario = launch()
        lateinit var saving: Job
        scenario.onActivity {
            // A rule with one 150 m region; the summary line checked at the end shows its name,
            // state, region and prompt.
            val rule = GeofenceRule("home", "Home", regions = listOf(GeofenceRegion("gate", "Gate", 31.2, 121.5, 150.0)), actionPrompt = "Say hi")
            // save returns a Job, and settle waits for it so the rule is stored before the page
            // reads the rules.
            saving = ViewModelProvider(it)[GeofenceRulesViewModel::class.java].save(rule)
        }
        settle { saving.isCompleted }
        tap("Config")
        tap("Default")
        tap("Sections")
        tap("Geofence")
        waitFor("No rules bound to this config")
        tap("Manage")
        tap("Home")
        // Only the Save inside the dialog is meant here, not the page's own Save.
        compose.onNode(hasText("Save") and hasAnyAncestor(isDialog())).performClick()
        // Reads as bound rules of all rules.
        waitFor("1 of 1 rules bound")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Home · On · Gate, 150 m · Enter · Agent prompt: Say hi").assertExists()
    }
}
