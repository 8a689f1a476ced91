/*
 * A settings schema: a title and its fields, none by default.
 */
package com.elverel.android.model.plugin

data class PluginSettingsSchema(
    val title: String,
    val fields: List<PluginSettingsField> = emptyList(),
)
