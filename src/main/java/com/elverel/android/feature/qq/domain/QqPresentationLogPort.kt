package com.elverel.android.feature.qq.domain

/** Where the QQ screens write what they did (the runtime log). */
fun interface QqPresentationLogPort {
    fun log(message: String)
}
