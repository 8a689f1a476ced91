/*
 * Holds one validation finding; severity defaults to the rule's default severity, and location
 * defaults to an empty string.
 */
package com.elverel.android.model.plugin

data class PluginValidationIssue(
    val rule: PluginValidationRule,
    val message: String,
    val severity: PluginValidationSeverity = rule.defaultSeverity,
    val location: String = ""
)
