/*
 * One choice of a select field: a value with its label.
 */
package com.elverel.android.model.plugin

data class PluginSelectOption(
    val value: String,
    val label: String,
)
