/*
 * A plugin card, with a required title and a body that defaults to empty.
 */
package com.elverel.android.model.plugin

data class PluginCardSchema(
    val title: String,
    val body: String = "",
)
