/*
 * Declares INFO, WARNING and ERROR in that order, so ordinal and compareTo follow it.
 */
package com.elverel.android.model.plugin

enum class PluginValidationSeverity {
    INFO,
    WARNING,
    ERROR
}
