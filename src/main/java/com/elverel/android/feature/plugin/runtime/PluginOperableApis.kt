package com.elverel.android.feature.plugin.runtime

/** The plugin-facing API families that PluginRuntimeApiAliases.kt names. */
interface PluginOperableLogger

interface PluginOperableGroupApi

/** A plugin's config as its config page saved it: `host.call("config.get")`. */
interface PluginOperableConfigAccessor {
    suspend fun get(context: PluginV2HostApiRequestContext): PluginV2HostApiResult
}

interface PluginOperableDatabase

interface PluginOperableScheduler

interface PluginOperableUserResolver

interface PluginOperableMediaApi

interface PluginOperableResourceApi
