/*
 * Passes UI actions straight through: config writes go to the config saver, and start and stop go
 * to the runtime bridge controller, while the two injected flows are exposed as they are.
 */
package com.elverel.android.ui.viewmodel

import androidx.lifecycle.ViewModel

import com.elverel.android.core.runtime.container.RuntimeBridgeController
import com.elverel.android.di.hilt.BridgeConfigSaver
import com.elverel.android.feature.qq.domain.model.NapCatBridgeConfig
import com.elverel.android.feature.qq.domain.model.NapCatRuntimeState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** Backs the runtime settings screen (R settings_runtime_*): the bridge config and the bridge's start and stop. */
@HiltViewModel
class BridgeViewModel @Inject constructor(
    val config: StateFlow<NapCatBridgeConfig>,
    val runtimeState: StateFlow<NapCatRuntimeState>,
    private val configSaver: BridgeConfigSaver,
    private val runtimeBridgeController: RuntimeBridgeController,
) : ViewModel() {
    fun saveConfig(config: NapCatBridgeConfig) = configSaver.save(config)

    /**
     * Copies the config flow's current value with only autoStart changed, so every other field is
     * saved as that flow last held it.
     */
    fun setAutoStart(enabled: Boolean) = configSaver.save(config.value.copy(autoStart = enabled))

    fun start() = runtimeBridgeController.start()

    fun stop() = runtimeBridgeController.stop()
}
