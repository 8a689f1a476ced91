/*
 * Hosts the app's Compose UI and applies the saved display settings to it. attachBaseContext wraps
 * the context in the saved language. onCreate sets the status bar from the saved theme, then draws
 * AppRoot with the runtime bridge panel, the update dialog, a plugin link dialog and a full-screen
 * overlay. A language change in the application's AppSettingsStore recreates the activity, and a
 * theme change runs ThemeTransitionCoroutine. Plugin links from onCreate or onNewIntent wait in
 * pendingDeepLink until confirmed or dismissed, and a saved flag stops a recreated activity from
 * asking again.
 */
package com.elverel.android

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.Formatter
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.container.ContainerBridgeStatePort
import com.elverel.android.core.runtime.container.RuntimeBridgeController
import com.elverel.android.data.ThemeMode
import com.elverel.android.feature.plugin.domain.PluginCatalogRuntimePort
import com.elverel.android.model.plugin.PluginInstallIntent
import com.elverel.android.ui.app.AppRoot
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.app.RuntimeBridgePanel
import com.elverel.android.ui.viewmodel.summary
import com.elverel.android.update.AppUpdateUiState
import com.elverel.android.update.AppUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var pluginCatalogRuntimePort: PluginCatalogRuntimePort
    @Inject lateinit var bridgeStatePort: ContainerBridgeStatePort
    @Inject lateinit var runtimeBridgeController: RuntimeBridgeController
    @Inject lateinit var runtimeLogger: RuntimeLogger

    /**
     * Held in this activity's view-model store, so the update state survives configuration changes
     * and recreate().
     */
    internal val appUpdateViewModel: AppUpdateViewModel by viewModels(factoryProducer = DefaultViewModelFactoryProvider(this))

    /** The plugin deep link waiting for the user's confirmation. */
    private var pendingDeepLink by mutableStateOf<PluginDeepLinkInstallRequest?>(null)

    /** The language the activity's resources were made in; a change of the setting recreates it. */
    private var attachedLanguage: String? = null

    /**
     * Runs before onCreate and so before injection, which is why it reaches the store through the
     * application. A null language keeps newBase as it is. A tag such as "de" yields a copy of the
     * current configuration that differs only in its locale, and the activity's resources are then
     * built from that context.
     */
    override fun attachBaseContext(newBase: Context) {
        attachedLanguage = (newBase.applicationContext as ElveRelApplication).appSettingsStore.settings.value.language
        val configuration = attachedLanguage?.let { Configuration(newBase.resources.configuration).apply { setLocale(Locale.forLanguageTag(it)) } }
        super.attachBaseContext(configuration?.let(newBase::createConfigurationContext) ?: newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingsStore = (application as ElveRelApplication).appSettingsStore
        // The status bar starts in the saved theme's appearance; ThemeTransitionCoroutine turns it on each switch.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT) { resources ->
                val systemIsDark = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                // Called whenever the system asks for the bar style, so it reads the setting's
                // current value; with SYSTEM the night bit of the configuration decides.
                resolveIsDark(settingsStore.settings.value.themeMode, systemIsDark)
            },
        )
        // A recreated activity gets its old intent again: the link is asked for only if it was not answered before.
        pendingDeepLink = PluginDeepLinkInstallRequest.from(intent).takeUnless { savedInstanceState?.getBoolean(DeepLinkAnsweredKey) == true }
        // Collection runs in lifecycleScope and ends when the activity is destroyed; the collector
        // is given this coroutine's scope and the activity.
        lifecycleScope.launch {
            appUpdateViewModel.installerIntents.collect(InstallerLaunchCollector(this, this@MainActivity))
        }
        setContent {
            val appSettings = settingsStore.settings.collectAsState()
            val systemIsDark = isSystemInDarkTheme()
            // ThemeTransitionCoroutine receives these remembered holders and they persist across
            // recompositions. The palette below reads appliedThemeMode, not the setting, so the
            // colours change only when that holder is updated.
            val overlayAlpha = remember { Animatable(0f) }
            val themeTransitionInitialized = remember { mutableStateOf(false) }
            val appliedThemeMode = remember { mutableStateOf(appSettings.value.themeMode) }
            val overlayColor = remember { mutableStateOf(Color.Transparent) }
            // Keyed on the theme setting and the system dark mode. A change in either cancels any
            // running transition and starts a new one, and it also runs once on first composition.
            LaunchedEffect(appSettings.value.themeMode, systemIsDark) {
                ThemeTransitionCoroutine(
                    this@MainActivity, systemIsDark, overlayAlpha, themeTransitionInitialized,
                    appSettings, appliedThemeMode, overlayColor,
                )()
            }
            // Keyed on Unit, so the update check runs once per activity instance, including each
            // one made by recreate().
            LaunchedEffect(Unit) { AppUpdateCheckCoroutine(this@MainActivity)() }
            // Also runs on first composition, where the languages match and nothing happens. After
            // the setting changes, e.g. from null to "fr", recreate() builds a new activity whose
            // attachBaseContext applies it.
            LaunchedEffect(appSettings.value.language) { if (appSettings.value.language != attachedLanguage) recreate() }
            val isDark = resolveIsDark(appliedThemeMode.value, systemIsDark)
            // Set on each recomposition from the applied mode, so MonochromeUi follows the palette
            // chosen here.
            MonochromeUi.isDarkTheme = isDark
            MaterialTheme(colorScheme = if (isDark) darkColorScheme() else lightColorScheme()) {
                Box(Modifier.fillMaxSize()) {
                    AppRoot {
                        // The panel redraws on each bridge status change; start and stop go
                        // straight to the controller.
                        RuntimeBridgePanel(
                            status = bridgeStatePort.status.collectAsState().value,
                            onStart = { runtimeBridgeController.start() },
                            onStop = { runtimeBridgeController.stop() },
                        )
                    }
                    // collectAsState makes each new update state recompose the dialog.
                    AppUpdateDialog(appUpdateViewModel.uiState.collectAsState().value, appUpdateViewModel)
                    // Confirm clears pendingDeepLink before installing, so the dialog closes at
                    // once and, being answered, is not offered again after recreation.
                    pendingDeepLink?.let { request ->
                        PluginDeepLinkDialog(
                            request = request,
                            onConfirm = { pendingDeepLink = null; installFromDeepLink(request) },
                            onDismiss = { pendingDeepLink = null },
                        )
                    }
                    // As the last child of the Box it is drawn over everything; at alpha 0 it
                    // shows nothing.
                    Box(Modifier.fillMaxSize().background(overlayColor.value.copy(alpha = overlayAlpha.value)))
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only a recognised link replaces the pending request; any other intent leaves it as it
        // is.
        PluginDeepLinkInstallRequest.from(intent)?.let { pendingDeepLink = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // True when the link was confirmed, dismissed or never present; onCreate then ignores the
        // link that the restored intent carries again.
        outState.putBoolean(DeepLinkAnsweredKey, pendingDeepLink == null)
    }

    /**
     * Both the status-bar style and the Compose palette use this, so the two agree for a given
     * mode.
     */
    internal fun resolveIsDark(themeMode: ThemeMode, systemIsDark: Boolean): Boolean = when (themeMode) {
        ThemeMode.SYSTEM -> systemIsDark
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }

    private fun installFromDeepLink(request: PluginDeepLinkInstallRequest) {
        lifecycleScope.launch {
            // runCatching turns any thrown error into the toast text: the error's message, or its
            // class's simple name when the message is null, also appended to the runtime log.
            // Success shows result.summary().
            val message = runCatching { PluginInstallCoroutine(this@MainActivity, request)() }.fold(
                onSuccess = { result -> result.summary() },
                onFailure = { error -> (error.message ?: error.javaClass.simpleName).also { runtimeLogger.append("Plugin deep link install failed: $it") } },
            )
            // Shown from lifecycleScope after the install returns, so it appears only while that
            // scope is still active.
            Toast.makeText(this@MainActivity, message, Toast.LENGTH_LONG).show()
        }
    }

    internal companion object {
        /** The page backgrounds of the dark and light palettes, so the overlay matches the theme it reveals. */
        val DarkTransitionColor = Color(0xFF0E1116)
        val LightTransitionColor = Color(0xFFF3F3F1)
        /**
         * Key of the saved flag that onSaveInstanceState writes and onCreate reads.
         */
        private const val DeepLinkAnsweredKey = "deep_link_answered"
    }
}

/** Offers an available update, shows its download, installs it or reports a failure. */
@Composable
private fun AppUpdateDialog(state: AppUpdateUiState, viewModel: AppUpdateViewModel) {
    // Needed by Formatter, which sizes bytes with the context's locale and units.
    val context = LocalContext.current
    // One snooze action serves Later, tap-outside and dismiss for the Available, Ready and Failed
    // states.
    val later = SnoozeCandidateAction(viewModel)
    // Idle draws nothing. Downloading has an empty onDismissRequest and no buttons, so it stays
    // until the view model moves to another state.
    when (state) {
        AppUpdateUiState.Idle -> Unit
        is AppUpdateUiState.Available -> AlertDialog(
            onDismissRequest = { later(state.candidate) },
            title = { Text(stringResource(R.string.app_update_available_title)) },
            text = { Text(stringResource(R.string.app_update_available_message, state.candidate.versionName, state.candidate.releaseNotes)) },
            confirmButton = {
                TextButton(onClick = { UpdateNowCandidateAction(viewModel)(state.candidate) }) { Text(stringResource(R.string.app_update_action_update)) }
            },
            dismissButton = {
                Column {
                    TextButton(onClick = { later(state.candidate) }) { Text(stringResource(R.string.app_update_action_later)) }
                    TextButton(onClick = { IgnoreCandidateAction(viewModel)(state.candidate) }) { Text(stringResource(R.string.app_update_action_ignore)) }
                }
            },
        )
        is AppUpdateUiState.Downloading -> AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(R.string.app_update_downloading_title)) },
            text = {
                Column {
                    Text(stringResource(R.string.app_update_downloading_message, state.candidate.versionName))
                    // When totalBytes is null, "?" stands in for the total.
                    Text(
                        stringResource(
                            R.string.app_update_progress_size_label,
                            Formatter.formatShortFileSize(context, state.downloadedBytes),
                            state.totalBytes?.let { Formatter.formatShortFileSize(context, it) } ?: "?",
                        ),
                    )
                    // The speed goes through the file-size formatter, so the number shows as a
                    // size and the per-second wording comes from the string resource.
                    Text(stringResource(R.string.app_update_progress_speed_label, Formatter.formatShortFileSize(context, state.bytesPerSecond)))
                }
            },
            confirmButton = {},
        )
        is AppUpdateUiState.Ready -> AlertDialog(
            onDismissRequest = { later(state.downloadedPackage.candidate) },
            title = { Text(stringResource(R.string.app_update_ready_title)) },
            text = { Text(stringResource(R.string.app_update_ready_message, state.downloadedPackage.candidate.versionName)) },
            confirmButton = {
                TextButton(onClick = { InstallDownloadedPackageAction(viewModel)(state.downloadedPackage) }) { Text(stringResource(R.string.app_update_action_install)) }
            },
            dismissButton = {
                TextButton(onClick = { later(state.downloadedPackage.candidate) }) { Text(stringResource(R.string.app_update_action_later)) }
            },
        )
        is AppUpdateUiState.Failed -> AlertDialog(
            onDismissRequest = { later(state.candidate) },
            title = { Text(stringResource(R.string.app_update_failed_title)) },
            text = { Text(stringResource(R.string.app_update_failed_message, state.candidate.versionName, state.message)) },
            confirmButton = {
                TextButton(onClick = { UpdateNowCandidateAlternateAction(viewModel)(state.candidate) }) { Text(stringResource(R.string.app_update_action_retry)) }
            },
            dismissButton = {
                TextButton(onClick = { later(state.candidate) }) { Text(stringResource(R.string.app_update_action_later)) }
            },
        )
    }
}

/** Asks before a link installs a plugin package or adds a market repository. */
@Composable
private fun PluginDeepLinkDialog(request: PluginDeepLinkInstallRequest, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // This when has no else, so its three branches cover every PluginInstallIntent. CatalogVersion
    // has no address, so its plugin id and version, e.g. "weather 1.2", are shown in its place.
    val (title, address) = when (val intent = request.intent) {
        is PluginInstallIntent.RepositoryUrl -> R.string.plugin_deep_link_repository_title to intent.catalogUrl
        is PluginInstallIntent.DirectPackage -> R.string.plugin_deep_link_install_title to intent.packageUrl
        is PluginInstallIntent.CatalogVersion -> R.string.plugin_deep_link_install_title to "${intent.pluginId} ${intent.version}"
    }
    // Tapping outside counts as cancel, the same as the cancel button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(title)) },
        text = { Text(stringResource(R.string.plugin_deep_link_confirm_message, address)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.plugin_deep_link_confirm_action)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.plugin_deep_link_cancel_action)) } },
    )
}
