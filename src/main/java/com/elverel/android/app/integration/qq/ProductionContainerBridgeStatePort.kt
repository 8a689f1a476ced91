/*
 * Connects the QQ bridge state owner to the container service's bridge-state port. The status flow
 * mirrors the runtime state, the endpoint is read from the bridge config on each call, and status
 * updates are written back into the runtime state, so both sides share one source.
 */
package com.elverel.android.app.integration.qq

import com.elverel.android.core.runtime.container.ContainerBridgeEndpoint
import com.elverel.android.core.runtime.container.ContainerBridgeStatePort
import com.elverel.android.core.runtime.container.ContainerBridgeStatus
import com.elverel.android.feature.qq.domain.QqBridgeStatePort
import com.elverel.android.feature.qq.domain.model.NapCatRuntimeState

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The container service's view of the QQ bridge state: the endpoint from the bridge config, the status from its runtime state. */
class ProductionContainerBridgeStatePort @Inject constructor(
    private val bridgeStateOwner: QqBridgeStatePort,
    appScope: CoroutineScope,
) : ContainerBridgeStatePort {
    /**
     * Eager sharing in appScope starts collecting at once, and the flow is seeded from the current
     * runtime state, so status.value is valid before any collector arrives.
     */
    override val status: StateFlow<ContainerBridgeStatus> = bridgeStateOwner.runtimeState
        .map { it.toStatus() }
        .stateIn(appScope, SharingStarted.Eagerly, bridgeStateOwner.runtimeState.value.toStatus())

    override fun bridgeEndpoint(): ContainerBridgeEndpoint {
        val config = bridgeStateOwner.config.value
        return ContainerBridgeEndpoint(config.webUiHost, config.webUiPort, config.reverseWsUrl, config.accessToken)
    }

    override fun updateStatus(status: ContainerBridgeStatus) {
        // Reads, copies and writes back: only stage, progress and details change, and every other
        // runtime-state field is carried over from the current value.
        bridgeStateOwner.updateRuntimeState(
            bridgeStateOwner.runtimeState.value.copy(
                stage = status.stage,
                progressPercent = status.progressPercent,
                details = status.detail,
            ),
        )
    }

    private fun NapCatRuntimeState.toStatus() = ContainerBridgeStatus(stage, progressPercent, details)
}
