package com.elverel.android.feature.qq.domain

import com.elverel.android.feature.qq.domain.model.QqIncomingMessage

/** Runs the plugins of a bot on a QQ message; the plugin runtime implements it. */
interface QqPluginExecutionPort {
    /** The reply of the plugin that took the message, or null when none did. */
    suspend fun execute(botId: String, sessionId: String, message: QqIncomingMessage): String?
}
