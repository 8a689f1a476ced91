package com.elverel.android.feature.plugin.runtime

/** The plugin-facing API families that PluginRuntimeApiAliases.kt names. */
interface PluginOperableLogger

interface PluginOperableGroupApi

interface PluginOperableConfigAccessor

interface PluginOperableDatabase

interface PluginOperableScheduler

interface PluginOperableUserResolver

interface PluginOperableMediaApi

interface PluginOperableResourceApi
