package com.elverel.android.feature.qq.domain

import com.elverel.android.feature.qq.domain.model.QqIncomingMessage

/** Answers one incoming QQ message: bot command, plugin or LLM reply, or nothing. */
interface QqRuntimePort {
    suspend fun handleIncomingMessage(message: QqIncomingMessage): QqRuntimeResult
}
