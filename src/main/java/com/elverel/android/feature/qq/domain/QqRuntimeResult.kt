package com.elverel.android.feature.qq.domain

/** What became of one QQ message; its text is the adapter's summary. */
sealed interface QqRuntimeResult {
    /** A reply went back through [action] (send_group_msg or send_private_msg); [handledBy] names the path. */
    data class Replied(val action: String, val handledBy: String, val text: String) : QqRuntimeResult

    data class Ignored(val reason: String) : QqRuntimeResult

    data class Failed(val message: String, val cause: Throwable) : QqRuntimeResult
}
