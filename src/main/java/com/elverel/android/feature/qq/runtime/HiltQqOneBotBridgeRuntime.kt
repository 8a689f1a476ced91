package com.elverel.android.feature.qq.runtime

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.launch

/**
 * Runs the OneBot reverse WebSocket server of the bridge config and hands each frame to a
 * [OneBotServerAdapter] over the runtime graph, in the app scope; the outcome goes to the runtime log.
 */
@Singleton
class HiltQqOneBotBridgeRuntime @Inject constructor(
    private val runtimeDependencies: QqOneBotRuntimeDependencies,
    private val qqRuntimeGraphFactory: QqRuntimeGraphFactory,
) : QqBridgeRuntime {
    private var server: OneBotReverseWebSocketServer? = null

    @Synchronized
    override fun start() {
        stop()
        val config = runtimeDependencies.bridgeStatePort.config.value
        val log = runtimeDependencies.runtimeLogger::append
        lateinit var adapter: OneBotServerAdapter
        val started = OneBotReverseWebSocketServer(config.oneBotPort, config.accessToken, { payload ->
            runtimeDependencies.appScope.launch { log("OneBot event: ${adapter.handlePayload(payload)}") }
        }, log)
        adapter = OneBotServerAdapter(OneBotPayloadParser(), qqRuntimeGraphFactory.create(started), log)
        started.startAndWait()
        server = started
        log("OneBot reverse WebSocket listening on ${config.reverseWsUrl}")
    }

    @Synchronized
    override fun stop() {
        server?.stop(STOP_TIMEOUT_MILLIS)
        server = null
    }

    companion object {
        private const val STOP_TIMEOUT_MILLIS = 1_000
    }
}
