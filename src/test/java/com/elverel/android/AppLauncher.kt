package com.elverel.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.FileServerStub

/**
 * The README's start command, not a test (surefire leaves it out unless -Dtest names it). It does the
 * host's part: Robolectric creates ElveRelApplication, this launches MainActivity with the intent of
 * -Delverel.intent (a plugin deep link, say) and prints the text on screen. -Delverel.serve=<folder>
 * starts stubs/FileServerStub on it and puts its URL where the intent says {server};
 * -Delverel.steps=<step>|<step>|... runs each step in order (`tap:<text>`, `type:<label>=<text>`, `back`,
 * `wait:<text>`) and prints the screen after each; -Delverel.click=<text> taps that text afterwards and
 * prints the screen again once a toast shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
        val server = System.getProperty("elverel.serve")?.let { FileServerStub(File(it)).start() }
        try {
            val link = System.getProperty("elverel.intent")
                ?.replace("{server}", "http://127.0.0.1:${server?.address?.port}")
            val intent = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it), app, MainActivity::class.java) }
                ?: Intent(app, MainActivity::class.java)
            val scenario = ActivityScenario.launch<MainActivity>(intent)
            printScreen()
            var shownToast = ShadowToast.getLatestToast()
            System.getProperty("elverel.steps")?.split('|')?.filter { it.isNotBlank() }?.forEach { step ->
                println("---- step $step ----")
                runStep(step, scenario)
                printScreen()
                ShadowToast.getLatestToast()?.takeIf { it !== shownToast }?.let {
                    shownToast = it
                    println("toast: ${ShadowToast.getTextOfLatestToast()}")
                }
            }
            val click = System.getProperty("elverel.click") ?: return
            compose.onNodeWithText(click).performClick()
            val deadline = System.currentTimeMillis() + 15_000
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            printScreen()
            ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        } finally {
            server?.stop(0)
        }
    }

    /** `tap:<text>`, `type:<label>=<text>`, `back` or `wait:<text>`. */
    private fun runStep(step: String, scenario: ActivityScenario<MainActivity>) {
        val arg = step.substringAfter(':')
        when (step.substringBefore(':')) {
            "tap" -> {
                // A button without a text is found by its content description; a text below the fold
                // of a list is scrolled into view first.
                val target = if (compose.onAllNodesWithContentDescription(arg).fetchSemanticsNodes().isEmpty()) hasText(arg) else hasContentDescription(arg)
                if (compose.onAllNodes(target).fetchSemanticsNodes().isEmpty()) {
                    compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(target)
                }
                compose.onAllNodes(target).onFirst().apply { runCatching { performScrollTo() } }.performClick()
            }
            "type" -> compose.onNode(hasSetTextAction() and hasText(arg.substringBefore('='))).performTextInput(arg.substringAfter('='))
            "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            "wait" -> {
                val deadline = System.currentTimeMillis() + 15_000
                while (compose.onAllNodesWithText(arg, substring = true).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
            }
            else -> error("Unknown step: $step")
        }
    }

    private fun printScreen() {
        compose.waitForIdle()
        println("---- screen ----")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach(::printTexts)
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { println("switch: $it") }
        node.children.forEach(::printTexts)
    }
}
