/*
 * Holds a draft setting value as either a text string or a boolean toggle.
 */
package com.elverel.android.ui.viewmodel

sealed interface PluginSettingDraftValue {
    data class Text(val value: String): PluginSettingDraftValue
    data class Toggle(val value: Boolean): PluginSettingDraftValue
}
