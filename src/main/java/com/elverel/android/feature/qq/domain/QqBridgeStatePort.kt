package com.elverel.android.feature.qq.domain

import com.elverel.android.feature.qq.domain.model.NapCatBridgeConfig
import com.elverel.android.feature.qq.domain.model.NapCatRuntimeState

import kotlinx.coroutines.flow.StateFlow

/** Owns the bridge config (saved) and the bridge runtime's state. */
interface QqBridgeStatePort {
    val config: StateFlow<NapCatBridgeConfig>
    val runtimeState: StateFlow<NapCatRuntimeState>

    fun saveConfig(config: NapCatBridgeConfig)

    fun updateRuntimeState(state: NapCatRuntimeState)
}
