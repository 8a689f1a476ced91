package com.elverel.android.feature.qq.domain.model

/**
 * The NapCat QQ login as the bot editor reads it: the uin logged in now (empty when none).
 * Written for the bot view model; the QQ login code gives it the rest of its state.
 */
data class NapCatLoginState(
    val uin: String = "",
)
