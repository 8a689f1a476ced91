package com.elverel.android.feature.qq.domain.model

/** A QQ account that logged in on this device and can log in again by quick login. */
data class SavedQqAccount(
    val uin: String,
    val nickName: String,
    val avatarUrl: String,
)
