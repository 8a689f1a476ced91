package com.elverel.android.core.runtime.container

import kotlinx.coroutines.flow.MutableStateFlow

/** Test state port: a fixed loopback endpoint and every status the runtime code reports, in order. */
class RecordingBridgeStatePort(var webUiPort: Int = 0) : ContainerBridgeStatePort {
    override val status = MutableStateFlow(ContainerBridgeStatus())
    val stages = mutableListOf<ContainerBridgeStage>()

    override fun bridgeEndpoint() = ContainerBridgeEndpoint("127.0.0.1", webUiPort, "ws://127.0.0.1:1/onebot", "token")

    @Synchronized
    override fun updateStatus(status: ContainerBridgeStatus) {
        if (stages.lastOrNull() != status.stage) stages += status.stage
        this.status.value = status
    }
}
