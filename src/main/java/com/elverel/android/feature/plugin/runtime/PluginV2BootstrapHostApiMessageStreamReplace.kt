/*
 * Forwards streamId and text unchanged to messageStreamApi.replace and returns its result.
 */
package com.elverel.android.feature.plugin.runtime

suspend fun PluginV2BootstrapHostApi.messageStreamReplace(
    streamId: String,
    text: String,
): PluginV2HostApiResult = messageStreamApi.replace(streamId, text)
