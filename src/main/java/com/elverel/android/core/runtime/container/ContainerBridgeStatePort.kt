package com.elverel.android.core.runtime.container

import kotlinx.coroutines.flow.StateFlow

enum class ContainerBridgeStage {
    IDLE,
    INSTALLING,
    INSTALLED,
    STARTING,
    RUNNING,
    STOPPING,
    STOPPED,
    FAILED,
}

data class ContainerBridgeStatus(
    val stage: ContainerBridgeStage = ContainerBridgeStage.IDLE,
    val progressPercent: Int = 0,
    val detail: String = "",
)

/** Where the bridge inside the container listens (WebUI and health) and where it connects back (OneBot). */
data class ContainerBridgeEndpoint(
    val host: String,
    val webUiPort: Int,
    val oneBotReverseWsUrl: String,
    val oneBotAccessToken: String,
)

/** The container side's view of the QQ bridge state: its endpoint settings and the runtime's progress. */
interface ContainerBridgeStatePort {
    val status: StateFlow<ContainerBridgeStatus>

    fun bridgeEndpoint(): ContainerBridgeEndpoint

    fun updateStatus(status: ContainerBridgeStatus)
}
