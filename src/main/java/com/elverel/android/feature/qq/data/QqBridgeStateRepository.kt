/*
 * Builds the config once, at construction, from saved preferences, writing a fresh access token
 * back when none is stored. Each save writes the preferences and then publishes the new config to
 * collectors. Runtime-state updates are published first, and the QQ bridge runtime is then started
 * or stopped only when the stage actually changes. Progress reports that keep the same stage
 * therefore never restart the server.
 */
package com.elverel.android.feature.qq.data

import android.content.Context

import com.elverel.android.core.runtime.container.ContainerBridgeStage
import com.elverel.android.feature.qq.domain.QqBridgeStatePort
import com.elverel.android.feature.qq.domain.model.NapCatBridgeConfig
import com.elverel.android.feature.qq.domain.model.NapCatRuntimeState
import com.elverel.android.feature.qq.runtime.QqBridgeRuntime

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.UUID

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate

/**
 * The bridge config in SharedPreferences `napcat_bridge`, and the runtime state in memory. The
 * OneBot access token is drawn once at random and kept, since a blank token refuses every
 * connection. The QQ bridge runtime (the OneBot server NapCat connects to) starts when the container
 * bridge starts and stops when it stops or fails.
 */
@Singleton
class QqBridgeStateRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val bridgeRuntime: Provider<QqBridgeRuntime>,
) : QqBridgeStatePort {
    /**
     * Private to the app. Also read by loadConfig during construction, so it must be declared
     * before configState.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * Initialised by calling loadConfig, which reads preferences. Moving this above the
     * preferences field would run loadConfig before preferences is set.
     */
    private val configState = MutableStateFlow(loadConfig())
    private val runtime = MutableStateFlow(NapCatRuntimeState())

    override val config: StateFlow<NapCatBridgeConfig> = configState.asStateFlow()
    override val runtimeState: StateFlow<NapCatRuntimeState> = runtime.asStateFlow()

    /**
     * apply writes in the background, so the saved values may reach disk after configState already
     * shows them. A blank accessToken saved here is replaced by a new random one on the next load.
     */
    override fun saveConfig(config: NapCatBridgeConfig) {
        preferences.edit()
            .putString(KEY_WEBUI_HOST, config.webUiHost)
            .putInt(KEY_WEBUI_PORT, config.webUiPort)
            .putInt(KEY_ONEBOT_PORT, config.oneBotPort)
            .putString(KEY_ACCESS_TOKEN, config.accessToken)
            .putBoolean(KEY_AUTO_START, config.autoStart)
            .apply()
        configState.value = config
    }

    override fun updateRuntimeState(state: NapCatRuntimeState) {
        // getAndUpdate swaps the state and returns the old one in one atomic step, so two
        // concurrent updates cannot both see the same previous stage.
        val previous = runtime.getAndUpdate { state }.stage
        // For example, STARTING at 10% followed by STARTING at 40% only updates the flow; the
        // runtime is not started a second time.
        if (previous == state.stage) return
        when (state.stage) {
            // The Provider defers creating the runtime until a stage change first needs it.
            ContainerBridgeStage.STARTING -> bridgeRuntime.get().start()
            // A failure is handled like a normal stop, so the server is closed either way.
            ContainerBridgeStage.STOPPED, ContainerBridgeStage.FAILED -> bridgeRuntime.get().stop()
            else -> Unit
        }
    }

    private fun loadConfig(): NapCatBridgeConfig {
        val defaults = NapCatBridgeConfig()
        // A missing or blank stored token is replaced by a random UUID with its dashes removed (32
        // hex characters). It is saved at once, so later loads reuse it.
        val token = preferences.getString(KEY_ACCESS_TOKEN, null).orEmpty().ifBlank {
            UUID.randomUUID().toString().replace("-", "").also {
                preferences.edit().putString(KEY_ACCESS_TOKEN, it).apply()
            }
        }
        // Any value never saved falls back to the NapCatBridgeConfig defaults, such as port 6099
        // for the WebUI.
        return NapCatBridgeConfig(
            webUiHost = preferences.getString(KEY_WEBUI_HOST, null) ?: defaults.webUiHost,
            webUiPort = preferences.getInt(KEY_WEBUI_PORT, defaults.webUiPort),
            oneBotPort = preferences.getInt(KEY_ONEBOT_PORT, defaults.oneBotPort),
            accessToken = token,
            autoStart = preferences.getBoolean(KEY_AUTO_START, defaults.autoStart),
        )
    }

    /**
     * These keys are the stored format; renaming one leaves values already saved under the old
     * name unread.
     */
    companion object {
        const val PREFERENCES_NAME = "napcat_bridge"
        const val KEY_WEBUI_HOST = "webui_host"
        const val KEY_WEBUI_PORT = "webui_port"
        const val KEY_ONEBOT_PORT = "onebot_port"
        const val KEY_ACCESS_TOKEN = "onebot_access_token"
        const val KEY_AUTO_START = "auto_start"
    }
}
