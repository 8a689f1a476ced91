/*
 * Risk levels are declared from lowest to highest, so enum ordinal and compareTo follow severity.
 */
package com.elverel.android.model.plugin

enum class PluginRiskLevel {
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL
}
