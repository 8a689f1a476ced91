/*
 * Forwards streamId to messageStreamApi.close and returns that call's result unchanged.
 */
package com.elverel.android.feature.plugin.runtime

suspend fun PluginV2BootstrapHostApi.messageStreamClose(streamId: String): PluginV2HostApiResult =
    messageStreamApi.close(streamId)
