/*
 * Checks the app's navigation rules: which routes get top-level motion, which route pairs count as
 * a bottom bar switch, and how AppNavigator.openTopLevel trims the back stack to the start
 * destination plus one tab. The second test hosts every AppDestination as a plain text screen, so
 * only the navigator's back stack handling is exercised.
 */
package com.elverel.android.ui.navigation

import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppNavigationTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun motionLevelsFollowTheRoutes() {
        assertEquals(NavigationMotionLevel.TopLevel, classifyNavigationMotionLevel("plugins"))
        assertEquals(NavigationMotionLevel.Secondary, classifyNavigationMotionLevel("settings"))
        // A null route falls back to Secondary.
        assertEquals(NavigationMotionLevel.Secondary, classifyNavigationMotionLevel(null))
        assertTrue(isBottomNavigationSwitch("chat", "me"))
        // Moving to the same route, or from chat to logs, is not a switch.
        assertFalse(isBottomNavigationSwitch("chat", "chat"))
        assertFalse(isBottomNavigationSwitch("chat", "logs"))
    }

    @Test
    fun openTopLevelKeepsTheBackStackOneTabDeep() {
        lateinit var navController: NavHostController
        rule.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = AppDestination.Chat.route) {
                AppDestination.entries.forEach { destination -> composable(destination.route) { Text(destination.route) } }
            }
        }
        // A secondary page is opened first, so the test also shows that openTopLevel removes it.
        rule.runOnIdle { AppNavigator.open(navController, AppDestination.Settings.route) }
        rule.runOnIdle { AppNavigator.openTopLevel(navController, AppDestination.Plugins) }
        rule.runOnIdle { AppNavigator.openTopLevel(navController, AppDestination.Me) }
        rule.runOnIdle {
            // mapNotNull drops back stack entries whose destination has no route.
            val routes = navController.currentBackStack.value.mapNotNull { it.destination.route }
            // Only the start destination and the last tab remain; Settings and Plugins were
            // popped.
            assertEquals(listOf("chat", "me"), routes)
        }
    }
}
