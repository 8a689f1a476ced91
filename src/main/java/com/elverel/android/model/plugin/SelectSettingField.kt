/*
 * Describes a settings field that offers a choice among options, with an empty default value.
 */
package com.elverel.android.model.plugin

data class SelectSettingField(
    override val fieldId: String,
    override val label: String,
    val defaultValue: String = "",
    val options: List<PluginSelectOption> = emptyList(),
) : PluginSettingsField
