/*
 * Checks that SecondaryTopBarHost shows the title of the SubPageScaffold on the page and clears it
 * once that page leaves the composition, using a Compose state flag to remove it.
 */
package com.elverel.android.ui.app

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.elverel.android.ui.common.SubPageScaffold
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecondaryTopBarTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun subPageBarAppearsAndGoesWithThePage() {
        var showSubPage by mutableStateOf(true)
        rule.setContent {
            Column {
                SecondaryTopBarHost()
                // The sub-page's title is the text the test looks for; while the page is composed
                // it must be displayed.
                if (showSubPage) SubPageScaffold(route = "logs", title = "Runtime logs", onBack = {}) {}
            }
        }
        rule.onNodeWithText("Runtime logs").assertIsDisplayed()
        // Setting the flag recomposes without the sub-page, and no node with the title may remain,
        // in the bar or elsewhere.
        showSubPage = false
        rule.onAllNodesWithText("Runtime logs").assertCountEquals(0)
    }
}
