package com.elverel.android.feature.plugin.domain

/** Where a plugin's private workspace lies; the plugin runtime implements it. */
interface PluginWorkspacePathPort
