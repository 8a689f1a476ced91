/*
 * Forwards streamId and message unchanged to messageStreamApi.fail and returns its result.
 */
package com.elverel.android.feature.plugin.runtime

suspend fun PluginV2BootstrapHostApi.messageStreamFail(
    streamId: String,
    message: String,
): PluginV2HostApiResult = messageStreamApi.fail(streamId, message)
