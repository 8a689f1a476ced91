/*
 * Log levels, each paired with the lowercase string held in wireValue.
 */
package com.elverel.android.model.plugin

enum class PluginRuntimeLogLevel(val wireValue: String) {
    Debug("debug"),
    Info("info"),
    Warning("warning"),
    Error("error")
}
