package com.elverel.android.ui.plugin

/** The installed-library filter the plugin view model keeps. */
internal typealias PluginLocalFilter = PluginInstalledLibraryFilter
