/*
 * Describes an on/off settings field whose default value is false unless set.
 */
package com.elverel.android.model.plugin

data class ToggleSettingField(
    override val fieldId: String,
    override val label: String,
    val defaultValue: Boolean = false,
) : PluginSettingsField
