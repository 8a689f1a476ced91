/*
 * Describes a free-text settings field whose placeholder and default value both default to empty
 * strings.
 */
package com.elverel.android.model.plugin

data class TextInputSettingField(
    override val fieldId: String,
    override val label: String,
    val placeholder: String = "",
    val defaultValue: String = "",
) : PluginSettingsField
