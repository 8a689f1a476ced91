package com.elverel.android.data

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** How the app picks light or dark colours: follow the system, or always one of them. */
enum class ThemeMode { SYSTEM, LIGHT, DARK }

/** The app-wide display settings the activity applies; [language] is a language tag, null following the system. */
data class AppSettings(
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val language: String? = null,
)

/** Keeps [AppSettings] in the app's preferences and tells observers of each change. */
class AppSettingsStore(context: Context) {
    private val preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    private val mutableSettings = MutableStateFlow(
        AppSettings(
            themeMode = preferences.getString(KEY_THEME_MODE, null)
                ?.let { name -> ThemeMode.entries.firstOrNull { it.name == name } }
                ?: ThemeMode.SYSTEM,
            language = preferences.getString(KEY_LANGUAGE, null),
        ),
    )
    val settings: StateFlow<AppSettings> = mutableSettings.asStateFlow()

    fun setThemeMode(themeMode: ThemeMode) {
        preferences.edit().putString(KEY_THEME_MODE, themeMode.name).apply()
        mutableSettings.value = mutableSettings.value.copy(themeMode = themeMode)
    }

    fun setLanguage(language: String) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply()
        mutableSettings.value = mutableSettings.value.copy(language = language)
    }

    private companion object {
        const val KEY_THEME_MODE = "theme_mode"
        const val KEY_LANGUAGE = "language"
    }
}
