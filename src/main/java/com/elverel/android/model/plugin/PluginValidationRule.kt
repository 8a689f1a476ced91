/*
 * Identifies a validation rule by id and title, with the severity its issues get by default.
 */
package com.elverel.android.model.plugin

data class PluginValidationRule(
    val ruleId: String,
    val title: String,
    val defaultSeverity: PluginValidationSeverity
)
