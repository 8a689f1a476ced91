/*
 * Each create call builds a new message runtime with its own command, plugin and reply services.
 * Only the reply service depends on the given action sender.
 */
package com.elverel.android.feature.qq.runtime

import com.elverel.android.feature.qq.domain.QqRuntimePort

import javax.inject.Inject

/** Joins the QQ message runtime with its bot commands, plugin dispatch and reply sending. */
class HiltQqRuntimeGraphFactory @Inject constructor(
    private val pluginDispatchServiceFactory: QqPluginDispatchServiceFactory,
    private val messageRuntimeServiceFactory: QqMessageRuntimeServiceFactory,
    private val botCommandRuntimeServiceFactory: QqBotCommandRuntimeServiceFactory,
    private val streamingReplyServiceFactory: QqStreamingReplyServiceFactory,
) : QqRuntimeGraphFactory {
    /**
     * Replies are sent through actions, which the bridge runtime passes in as the server that
     * delivered the message.
     */
    override fun create(actions: OneBotActionSender): QqRuntimePort = messageRuntimeServiceFactory.create(
        commands = botCommandRuntimeServiceFactory.create(),
        plugins = pluginDispatchServiceFactory.create(),
        replies = streamingReplyServiceFactory.create(actions),
    )
}
