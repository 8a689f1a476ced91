package com.elverel.android.feature.qq.domain.model

/**
 * Where the NapCat bridge's WebUI listens, the loopback port of the app's OneBot reverse WebSocket
 * server NapCat connects to, the token both sides share, and whether the bridge starts with the app.
 */
data class NapCatBridgeConfig(
    val webUiHost: String = "127.0.0.1",
    val webUiPort: Int = 6099,
    val oneBotPort: Int = 6199,
    val accessToken: String = "",
    val autoStart: Boolean = false,
) {
    val webUiBaseUrl: String get() = "http://$webUiHost:$webUiPort"

    val reverseWsUrl: String get() = "ws://127.0.0.1:$oneBotPort$ONEBOT_PATH"

    companion object {
        const val ONEBOT_PATH = "/onebot/v11/ws"
    }
}
