package com.elverel.android.di.hilt

import com.elverel.android.feature.qq.domain.model.NapCatBridgeConfig

/** Saves the bridge config edited on the runtime settings screen. */
fun interface BridgeConfigSaver {
    fun save(config: NapCatBridgeConfig)
}
