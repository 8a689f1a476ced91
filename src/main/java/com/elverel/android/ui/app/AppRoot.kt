/*
 * Draws the app's frame and the container bridge panel. AppRoot follows the nav back stack to know
 * the current destination. It then picks the global top bar: a bar a page registered, the title of
 * a top-level tab, or none. It provides the transition state and the top bar registry to every
 * page through composition locals. Each AppDestination gets one NavHost route, and DestinationPage
 * picks its screen, wiring back to popBackStack and forward links to AppNavigator.open.
 * RuntimeBridgePanel stands apart and draws nothing while the bridge is idle, stopped or
 * installed.
 */
package com.elverel.android.ui.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.elverel.android.R
import com.elverel.android.core.runtime.container.ContainerBridgeStage
import com.elverel.android.core.runtime.container.ContainerBridgeStatus
import com.elverel.android.ui.bot.BotScreen
import com.elverel.android.ui.bot.PersonaScreen
import com.elverel.android.ui.chat.ChatScreen
import com.elverel.android.ui.config.ConfigScreen
import com.elverel.android.ui.navigation.AppDestination
import com.elverel.android.ui.navigation.AppNavigationTransitions
import com.elverel.android.ui.navigation.AppNavigator
import com.elverel.android.ui.navigation.LocalAppUiTransitionState
import com.elverel.android.ui.navigation.rememberAppUiTransitionState
import com.elverel.android.ui.plugin.PluginScreen
import com.elverel.android.ui.provider.ProviderScreen
import com.elverel.android.ui.provider.ProviderScreen
import com.elverel.android.ui.qqlogin.QqAccountScreen
import com.elverel.android.ui.qqlogin.QqLoginScreen
import com.elverel.android.ui.settings.AssetManagementScreen
import com.elverel.android.ui.settings.BackupScreen
import com.elverel.android.ui.settings.CronJobsScreen
import com.elverel.android.ui.settings.GeofenceRulesScreen
import com.elverel.android.ui.settings.LogScreen
import com.elverel.android.ui.settings.MeScreen
import com.elverel.android.ui.settings.ResourceCenterScreen
import com.elverel.android.ui.settings.RuntimeSettingsScreen
import com.elverel.android.ui.settings.SettingsScreen
import com.elverel.android.ui.settings.VoiceAssetScreen

/**
 * The app's frame: the NavHost of every destination, the bottom bar of the top-level ones and the
 * global top bar (the tab's title, or the bar a secondary page registered) drawn over the page, and
 * [bottomPanel] in its own room between the page and the bottom bar.
 */
@Composable
internal fun AppRoot(modifier: Modifier = Modifier, bottomPanel: @Composable () -> Unit = {}) {
    // The one controller behind every route, the bottom bar's clicks and each page's back and open
    // callbacks.
    val navController = rememberNavController()
    // Read as state, so each navigation recomposes the frame. Before the first entry the route is
    // null, and a null destination counts below as neither top-level nor titled.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val current = AppDestination.fromRoute(backStackEntry?.destination?.route)
    // Remembered, so the pages register into the same instance that the top bar host reads; its
    // current is snapshot state, so a registration recomposes the frame.
    val registry = remember { SecondaryTopBarRegistry() }
    // A registered secondary bar wins even on a top-level destination, so such a page shows its
    // bar, not the tab title. A non-top-level page that registers nothing gets no global bar.
    val topBarLayer = when {
        registry.current != null -> GlobalTopBarLayer.SECONDARY
        current?.isTopLevel == true -> GlobalTopBarLayer.MAIN
        else -> GlobalTopBarLayer.NONE
    }
    // Provided above Scaffold so the pages in the NavHost and the top bar host share the same
    // registry and transition state.
    CompositionLocalProvider(
        LocalAppUiTransitionState provides rememberAppUiTransitionState(),
        LocalSecondaryTopBarRegistry provides registry,
    ) {
        Scaffold(
            modifier = modifier,
            containerColor = MonochromeUi.pageBackground,
            bottomBar = {
                if (current?.isTopLevel == true) {
                    // The bottom bar appears on top-level destinations only, so secondary pages
                    // keep its height. Icons are empty, so the items show labels only.
                    NavigationBar(containerColor = MonochromeUi.navBarBackground) {
                        // Only the entry equal to current is selected; what a click does to the
                        // back stack is left to AppNavigator.openTopLevel.
                        AppDestination.topLevel.forEach { destination ->
                            NavigationBarItem(
                                selected = destination == current,
                                onClick = { AppNavigator.openTopLevel(navController, destination) },
                                icon = {},
                                label = { Text(stringResource(destination.titleRes)) },
                            )
                        }
                    }
                }
            },
        ) { padding ->
            Column(Modifier.fillMaxSize().padding(bottom = padding.calculateBottomPadding())) {
                // Only the bottom inner padding is applied, above the navigation bar. The top is
                // left to the pages, which keep clear of the global bar with belowGlobalTopBar or
                // SecondaryTopBarPlaceholder. The weight gives this Box all the height that
                // bottomPanel leaves.
                Box(Modifier.fillMaxWidth().weight(1f)) {
                    // Chat is the start route. Each transition is chosen from the route navigated
                    // from and the route navigated to.
                    NavHost(
                        navController = navController,
                        startDestination = AppDestination.Chat.route,
                        enterTransition = { AppNavigationTransitions.enterTransition(initialState.destination.route, targetState.destination.route) },
                        exitTransition = { AppNavigationTransitions.exitTransition(initialState.destination.route, targetState.destination.route) },
                        popEnterTransition = { AppNavigationTransitions.popEnterTransition(initialState.destination.route, targetState.destination.route) },
                        popExitTransition = { AppNavigationTransitions.popExitTransition(initialState.destination.route, targetState.destination.route) },
                    ) {
                        // Every AppDestination entry gets a route, and the when in DestinationPage
                        // covers every entry, so a new entry needs a branch there too.
                        AppDestination.entries.forEach { destination ->
                            composable(destination.route) { DestinationPage(destination, navController) }
                        }
                    }
                    // Drawn after the NavHost in the same Box, so the bar lies over the page
                    // instead of pushing it down.
                    when (topBarLayer) {
                        // Its height is the status bar inset plus appTopBarHeight, the same room
                        // that belowGlobalTopBar keeps free in a tab. A null current gives an
                        // empty title.
                        GlobalTopBarLayer.MAIN -> Text(
                            text = current?.let { stringResource(it.titleRes) }.orEmpty(),
                            style = MaterialTheme.typography.titleLarge,
                            color = MonochromeUi.textPrimary,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MonochromeUi.topBarSurface)
                                .statusBarsPadding()
                                .height(appTopBarHeight)
                                .padding(horizontal = 16.dp, vertical = 14.dp),
                        )
                        // The registry's current spec decides what is drawn; only the surface
                        // behind it is set here.
                        GlobalTopBarLayer.SECONDARY -> Box(Modifier.background(MonochromeUi.topBarSurface)) { SecondaryTopBarHost(registry) }
                        // Pages that neither are top-level nor registered a bar draw up to the top
                        // edge themselves.
                        GlobalTopBarLayer.NONE -> Unit
                    }
                }
                // Placed under the page and above the navigation bar, so a shown panel shortens
                // the page instead of covering it.
                bottomPanel()
            }
        }
    }
}

/** The page of one destination. */
@Composable
private fun DestinationPage(destination: AppDestination, navController: NavHostController) {
    // Pops one entry; popBackStack's Boolean result is dropped.
    val back: () -> Unit = { navController.popBackStack() }
    // Every forward link of a page goes through here, by the target's route.
    val open = { target: AppDestination -> AppNavigator.open(navController, target.route) }
    when (destination) {
        // Top-level tabs get no back callback; the secondary pages they link to do.
        AppDestination.Chat -> ChatScreen()
        AppDestination.Bots -> BotScreen()
        // Models links to asset management, which in turn links on to voice assets.
        AppDestination.Models -> ProviderScreen(onOpenOnDeviceTtsAssets = { open(AppDestination.AssetManagement) })
        AppDestination.Personas -> PersonaScreen()
        AppDestination.Config -> ConfigScreen(onOpen = open)
        AppDestination.Plugins -> PluginScreen()
        AppDestination.Me -> MeScreen(onOpen = open)
        // Settings is the one page here that both goes back and opens further pages.
        AppDestination.Settings -> SettingsScreen(onBack = back, onOpen = open)
        AppDestination.Logs -> LogScreen(onBack = back)
        // The account page leads to login; the login page can only go back.
        AppDestination.QqAccount -> QqAccountScreen(onBack = back, onGoLogin = { open(AppDestination.QqLogin) })
        AppDestination.QqLogin -> QqLoginScreen(onBack = back)
        AppDestination.RuntimeSettings -> RuntimeSettingsScreen(onBack = back)
        AppDestination.AssetManagement -> AssetManagementScreen(onBack = back, onOpenVoiceAssets = { open(AppDestination.VoiceAssets) })
        AppDestination.Backup -> BackupScreen(onBack = back)
        AppDestination.CronJobs -> CronJobsScreen(onBack = back)
        AppDestination.GeofenceRules -> GeofenceRulesScreen(onBack = back)
        AppDestination.ResourceCenter -> ResourceCenterScreen(onBack = back)
        AppDestination.VoiceAssets -> VoiceAssetScreen(onBack = back)
    }
}

/**
 * The container bridge while it works: its stage, detail and progress, Stop while it is active and
 * Start after a failure. It shrinks to one line and is hidden while the bridge is idle or stopped.
 */
@Composable
internal fun RuntimeBridgePanel(
    status: ContainerBridgeStatus,
    onStart: () -> Unit,
    onStop: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Idle, stopped and installed draw nothing; every other stage, FAILED included, shows the
    // panel.
    if (status.stage in setOf(ContainerBridgeStage.IDLE, ContainerBridgeStage.STOPPED, ContainerBridgeStage.INSTALLED)) return
    // Starts expanded and survives configuration changes. While the early return above hides the
    // panel, this state leaves the composition, so the panel opens expanded again when it comes
    // back.
    var expanded by rememberSaveable { mutableStateOf(true) }
    val failed = status.stage == ContainerBridgeStage.FAILED
    Column(
        modifier
            .fillMaxWidth()
            .padding(12.dp)
            .background(MonochromeUi.elevatedSurface, MonochromeUi.radiusCard)
            .padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The stage shows as its raw enum name, e.g. "… · INSTALLING".
            Text(
                text = stringResource(R.string.runtime_title) + " · " + status.stage.name,
                color = MonochromeUi.textPrimary,
                modifier = Modifier.weight(1f),
            )
            // The button's label names the action the click will take: minimize while expanded,
            // expand while minimized.
            TextButton(onClick = { expanded = !expanded }) {
                Text(stringResource(if (expanded) R.string.runtime_minimize else R.string.runtime_expand))
            }
        }
        if (expanded) {
            // A blank detail falls back to the waiting text.
            Text(status.detail.ifBlank { stringResource(R.string.runtime_waiting) }, color = MonochromeUi.textSecondary)
            // A progress bar only while installing or starting; progressPercent 45 fills 0.45 of
            // the bar.
            if (status.stage == ContainerBridgeStage.INSTALLING || status.stage == ContainerBridgeStage.STARTING) {
                LinearProgressIndicator(progress = { status.progressPercent / 100f }, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
            }
            // FAILED offers Start; every other stage that shows the panel offers Stop.
            if (failed) {
                TextButton(onClick = onStart) { Text(stringResource(R.string.runtime_start)) }
            } else {
                TextButton(onClick = onStop) { Text(stringResource(R.string.runtime_stop)) }
            }
        }
    }
}
