package com.elverel.android.feature.qq.domain.model

/**
 * The NapCat QQ login as the WebUI reports it: whether an account is logged in (uin, nickname),
 * the QR code to scan while it is not, a pending captcha or new-device verification of a password
 * login, the quick-login account and the accounts saved on this device.
 */
data class NapCatLoginState(
    val uin: String = "",
    val nickName: String = "",
    val isLogin: Boolean = false,
    val qrCodeUrl: String = "",
    val captchaUrl: String = "",
    val newDeviceJumpUrl: String = "",
    val quickLoginUin: String = "",
    val savedAccounts: List<SavedQqAccount> = emptyList(),
    val statusText: String = "",
    val errorText: String = "",
)
