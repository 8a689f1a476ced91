/*
 * Renders the main settings page from the app-wide settings store, which it takes from the
 * application object rather than from a view model. Theme and language are radio groups built from
 * fixed option lists. Picking a row writes to the store, and the collected settings flow then
 * moves the selection. The last card has no content and only navigates to the runtime settings
 * through onOpen.
 */
package com.elverel.android.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elverel.android.ElveRelApplication
import com.elverel.android.R
import com.elverel.android.data.ThemeMode
import com.elverel.android.ui.app.MonochromeUi
import com.elverel.android.ui.common.SubPageScaffold
import com.elverel.android.ui.navigation.AppDestination

/**
 * List order is display order; each entry pairs a stored mode with the label resource shown for
 * it.
 */
private val themeOptions = listOf(
    ThemeMode.SYSTEM to R.string.settings_theme_system,
    ThemeMode.LIGHT to R.string.settings_theme_light,
    ThemeMode.DARK to R.string.settings_theme_dark,
)

/**
 * Tags are matched by exact string equality with settings.language, so a stored tag not in this
 * list leaves no row selected.
 */
private val languageOptions = listOf("en" to R.string.settings_language_en, "zh" to R.string.settings_language_zh)

/** Settings: the theme and the language the activity applies, and the entry of the runtime settings. */
@Composable
internal fun SettingsScreen(onBack: () -> Unit, onOpen: (AppDestination) -> Unit) {
    // The cast requires the application to be ElveRelApplication; any other application class
    // throws ClassCastException here.
    val store = (LocalContext.current.applicationContext as ElveRelApplication).appSettingsStore
    // Collecting the store's flow recomposes the page after each setter, which is how the
    // selection follows a tap.
    val settings by store.settings.collectAsState()
    SubPageScaffold(route = AppDestination.Settings.route, title = stringResource(R.string.nav_settings), onBack = onBack) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            SettingsCard(R.string.settings_theme_title, R.string.settings_theme_subtitle) {
                // Selecting the row that is already selected still calls the setter again.
                themeOptions.forEach { (mode, label) ->
                    ChoiceRow(label, settings.themeMode == mode) { store.setThemeMode(mode) }
                }
            }
            SettingsCard(R.string.settings_language_title, R.string.settings_language_subtitle) {
                languageOptions.forEach { (tag, label) ->
                    ChoiceRow(label, settings.language == tag) { store.setLanguage(tag) }
                }
            }
            // No content lambda is passed, so the card shows only its title and subtitle and the
            // modifier makes the whole card the tap target.
            SettingsCard(
                R.string.settings_runtime_entry_title,
                R.string.settings_runtime_entry_subtitle,
                Modifier.clickable { onOpen(AppDestination.RuntimeSettings) },
            )
        }
    }
}

/** A radio row of a one-of-several choice. */
@Composable
internal fun ChoiceRow(label: Int, selected: Boolean, onSelect: () -> Unit) {
    // Both the row and the radio call onSelect, so a tap on the label or on the button selects the
    // same way.
    Row(Modifier.fillMaxWidth().clickable(onClick = onSelect), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onSelect)
        Text(stringResource(label), color = MonochromeUi.textPrimary)
    }
}
