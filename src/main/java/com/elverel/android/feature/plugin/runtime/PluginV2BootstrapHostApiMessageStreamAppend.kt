/*
 * Forwards streamId and text unchanged to messageStreamApi.append and returns its result.
 */
package com.elverel.android.feature.plugin.runtime

suspend fun PluginV2BootstrapHostApi.messageStreamAppend(
    streamId: String,
    text: String,
): PluginV2HostApiResult = messageStreamApi.append(streamId, text)
