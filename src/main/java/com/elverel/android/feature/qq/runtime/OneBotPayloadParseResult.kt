/*
 * The three outcomes of reading one OneBot frame: a message to handle, a frame skipped on purpose,
 * or a malformed one.
 */
package com.elverel.android.feature.qq.runtime

import com.elverel.android.feature.qq.domain.model.QqIncomingMessage

sealed interface OneBotPayloadParseResult {
    data class Message(val message: QqIncomingMessage) : OneBotPayloadParseResult

    data class Ignored(val reason: String) : OneBotPayloadParseResult

    data class Invalid(val reason: String) : OneBotPayloadParseResult
}
