/*
 * The members every settings field shares: its id and its label.
 */
package com.elverel.android.model.plugin

interface PluginSettingsField {
    val fieldId: String
    val label: String
}
