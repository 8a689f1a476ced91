/*
 * A plugin execution result whose only content is a settings schema.
 */
package com.elverel.android.model.plugin

data class SettingsUiRequest(
    val schema: PluginSettingsSchema,
) : PluginExecutionResult
