package com.elverel.android.feature.qq.domain.model

import com.elverel.android.core.runtime.container.ContainerBridgeStage

/** The bridge runtime's progress as the container service reports it. */
data class NapCatRuntimeState(
    val stage: ContainerBridgeStage = ContainerBridgeStage.IDLE,
    val progressPercent: Int = 0,
    val details: String = "",
)
