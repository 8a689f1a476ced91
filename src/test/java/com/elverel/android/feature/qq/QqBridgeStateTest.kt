/*
 * Checks that QqBridgeStateRepository links the bridge settings screen and the container side. A
 * BridgeViewModel saves new ports and starts the bridge through a controller that records each
 * start. A second repository on the same application then reads those settings back as the
 * container endpoint. Last, a status pushed through a container port built over the first
 * repository reaches the view model.
 */
package com.elverel.android.feature.qq

import android.app.Application
import androidx.test.core.app.ApplicationProvider

import com.elverel.android.app.integration.qq.ProductionContainerBridgeStatePort
import com.elverel.android.core.runtime.container.ContainerBridgeEndpoint
import com.elverel.android.core.runtime.container.ContainerBridgeStage
import com.elverel.android.core.runtime.container.ContainerBridgeStatus
import com.elverel.android.core.runtime.container.RuntimeBridgeController
import com.elverel.android.di.hilt.presentation.QqViewModelBindingsModule
import com.elverel.android.feature.qq.data.QqBridgeStateRepository
import com.elverel.android.feature.qq.runtime.QqBridgeRuntime
import com.elverel.android.ui.viewmodel.BridgeViewModel

import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QqBridgeStateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This provider throws if called; none of the steps here is expected to need the bridge
     * runtime.
     */
    private val noRuntime = Provider<QqBridgeRuntime> { error("the container bridge does not start here") }

    @Test
    fun savedBridgeConfigIsTheContainerEndpointAndTheContainerStatusReachesTheScreen() = runBlocking {
        val owner = QqBridgeStateRepository(app, noRuntime)
        val started = mutableListOf<Boolean>()
        // The controller records the foreground flag of each start call instead of starting
        // anything.
        val controller = object : RuntimeBridgeController {
            override fun start(foreground: Boolean) { started += foreground }
            override fun stop() = Unit
        }
        val viewModel = BridgeViewModel(
            QqViewModelBindingsModule.provideBridgeConfig(owner),
            QqViewModelBindingsModule.provideBridgeRuntimeState(owner),
            QqViewModelBindingsModule.provideBridgeConfigSaver(owner),
            controller,
        )
        viewModel.saveConfig(viewModel.config.value.copy(webUiPort = 7001, oneBotPort = 7002))
        viewModel.start()
        val token = viewModel.config.value.accessToken
        // A separate repository instance over the same application supplies the endpoint, so the
        // saved ports must be visible beyond the owner's memory.
        val containerSide = ProductionContainerBridgeStatePort(QqBridgeStateRepository(app, noRuntime), CoroutineScope(Dispatchers.Unconfined))
        // The endpoint carries the loopback host, the web UI port 7001, the OneBot WebSocket URL
        // on port 7002 and the saved access token.
        assertEquals(ContainerBridgeEndpoint("127.0.0.1", 7001, "ws://127.0.0.1:7002/onebot/v11/ws", token), containerSide.bridgeEndpoint())
        assertEquals(32, token.length)
        // start() must have asked the controller exactly once, in the foreground.
        assertEquals(listOf(true), started)

        // Dispatchers.Unconfined starts any coroutine the port launches at once on the calling
        // thread, so the view model's state can be asserted right after updateStatus.
        val running = ProductionContainerBridgeStatePort(owner, CoroutineScope(Dispatchers.Unconfined))
        running.updateStatus(ContainerBridgeStatus(ContainerBridgeStage.RUNNING, 100, "127.0.0.1:7001"))
        assertEquals(ContainerBridgeStage.RUNNING, viewModel.runtimeState.value.stage)
        assertEquals("127.0.0.1:7001", running.status.first { it.stage == ContainerBridgeStage.RUNNING }.detail)
    }
}
