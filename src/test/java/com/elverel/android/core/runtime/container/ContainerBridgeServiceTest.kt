/*
 * Runs ContainerBridgeService under Robolectric with the container payload from
 * stubs/container-runtime and records every stage the runtime reports through
 * RecordingBridgeStatePort. The service is created by Robolectric and its fields are filled
 * through its members injector. Requests come either from AndroidRuntimeBridgeController, whose
 * started intents are taken from the shadow application and passed to onStartCommand with rising
 * start ids, or from intents built directly. The state port is shared by the installer and the
 * service, so its stage list records the whole run in order.
 */
package com.elverel.android.core.runtime.container

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.network.HttpUrlConnectionRuntimeNetworkTransport
import com.elverel.android.core.runtime.secret.DefaultRuntimeSecretStore
import com.elverel.android.di.runtime.container.AndroidRuntimeBridgeController
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContainerBridgeServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val logger = RuntimeLogger.noop()
    /**
     * ServerSocket(0) borrows a free port from the OS and closes it at once. JUnit builds a new
     * test instance for each test, so each test gets a fresh state port and port.
     */
    private val statePort = RecordingBridgeStatePort(ServerSocket(0).use { it.localPort })
    /**
     * The same health checker serves the service and the test's own checks of the endpoint.
     */
    private val healthChecker = BridgeHealthChecker(HttpUrlConnectionRuntimeNetworkTransport())
    private val bridgeController = AndroidRuntimeBridgeController(app, logger)

    /**
     * The payload path is stored before the installer is built, and every call wires a fresh
     * installer and controller into a new service over the shared state port.
     */
    private fun serviceWithPayload(payloadDir: File): ContainerBridgeService {
        app.getSharedPreferences(ContainerRuntimeInstaller.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
            .putString(ContainerRuntimeInstaller.KEY_PAYLOAD_DIR, payloadDir.absolutePath).commit()
        val installer = ContainerRuntimeInstaller(app, statePort, logger, DefaultRuntimeSecretStore(app.filesDir, logger))
        // get() returns the service instance without running onCreate; the tests call
        // onStartCommand directly instead.
        val service = Robolectric.buildService(ContainerBridgeService::class.java).get()
        ContainerBridgeService_MembersInjector.injectBridgeStatePort(service, statePort)
        ContainerBridgeService_MembersInjector.injectContainerRuntimeInstaller(service, installer)
        ContainerBridgeService_MembersInjector.injectContainerRuntimeController(
            service, DefaultContainerRuntimeController(app, DefaultCommandRunner(logger), installer),
        )
        ContainerBridgeService_MembersInjector.injectRuntimeLogger(service, logger)
        ContainerBridgeService_MembersInjector.injectBridgeHealthChecker(service, healthChecker)
        return service
    }

    /**
     * Waits up to 30 s for the first status whose stage is in the given set. Callers include
     * FAILED so that a failure ends the wait and shows up in the assertions.
     */
    private suspend fun awaitStage(vararg stages: ContainerBridgeStage) {
        withTimeout(30_000) { statePort.status.first { it.stage in stages } }
    }

    @Test(timeout = 60_000)
    fun runtimeIsInstalledStartedOnceHealthyStoppedAndRestartedThroughTheService() = runBlocking {
        val service = serviceWithPayload(File("stubs/container-runtime"))

        bridgeController.start(foreground = true)
        // nextStartedService pops the intent the controller just sent, and it is delivered with
        // start id 1.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        awaitStage(ContainerBridgeStage.RUNNING, ContainerBridgeStage.FAILED)
        // A start with foreground = true must have posted a foreground notification.
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // A second Start while RUNNING starts nothing: no second STARTING below, and Stop ends the one runtime.
        bridgeController.start(foreground = true)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        // The one-second pause gives a wrongly started second runtime time to appear as an extra
        // STARTING in the stage list.
        delay(1_000)

        bridgeController.stop()
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 3)
        // A Start during the stop starts the runtime again once the stop has ended.
        bridgeController.start(foreground = true)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 4)
        // Eight stages run from INSTALLING to the second RUNNING, so this waits until the
        // restarted runtime is up.
        withTimeout(30_000) { while (statePort.stages.size < 8) delay(100) }
        // Stop, Start, Stop: the second Stop drops the waiting Start and ends with the first stop and the service.
        bridgeController.stop()
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 5)
        bridgeController.start(foreground = true)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 6)
        bridgeController.stop()
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 7)
        // The service must end itself with stopSelf for start id 7, the last one delivered, once
        // the final stop has finished.
        withTimeout(30_000) { while (shadowOf(service).stopSelfId != 7) delay(100) }
        // Android destroys the service on the last start's stopSelf: no stop may be left to report after it.
        service.onDestroy()
        // Two seconds let any late status update arrive; the expected list allows nothing after
        // the last STOPPED.
        delay(2_000)

        // One install and exactly two start and stop cycles: the Start with id 6 must leave no
        // third STARTING.
        assertEquals(
            listOf(
                ContainerBridgeStage.INSTALLING, ContainerBridgeStage.INSTALLED, ContainerBridgeStage.STARTING,
                ContainerBridgeStage.RUNNING, ContainerBridgeStage.STOPPING, ContainerBridgeStage.STOPPED,
                ContainerBridgeStage.STARTING, ContainerBridgeStage.RUNNING, ContainerBridgeStage.STOPPING, ContainerBridgeStage.STOPPED,
            ),
            statePort.stages,
        )
        // After the final stop the endpoint no longer answers the health check.
        assertFalse(healthChecker.isHealthy(statePort.bridgeEndpoint()))
    }

    @Test(timeout = 60_000)
    fun startAfterAnEndpointChangeWritesTheNewPortAndServesOnIt() = runBlocking {
        val service = serviceWithPayload(File("stubs/container-runtime"))
        // Installing first means the start below only has to launch. These install stages still
        // enter the shared list, so later checks locate STARTING by index.
        ContainerRuntimeInstaller(app, statePort, logger, DefaultRuntimeSecretStore(app.filesDir, logger)).install()

        // The web UI port changes after the install, so the start has to bring the runtime up on
        // the new port for the health check to pass.
        statePort.webUiPort = ServerSocket(0).use { it.localPort }
        service.onStartCommand(ContainerBridgeService.intent(app, ContainerBridgeService.ACTION_START, false), 0, 1)
        awaitStage(ContainerBridgeStage.RUNNING, ContainerBridgeStage.FAILED)
        // Health is sampled while the runtime is running, before the stop request is sent.
        val healthy = healthChecker.isHealthy(statePort.bridgeEndpoint())
        service.onStartCommand(ContainerBridgeService.intent(app, ContainerBridgeService.ACTION_STOP, false), 0, 2)
        awaitStage(ContainerBridgeStage.STOPPED, ContainerBridgeStage.FAILED)

        // The stage right after STARTING must be RUNNING, not FAILED.
        assertEquals(ContainerBridgeStage.RUNNING, statePort.stages[statePort.stages.indexOf(ContainerBridgeStage.STARTING) + 1])
        assertTrue(healthy)
    }

    @Test(timeout = 60_000)
    fun missingPayloadFailsTheStartWithoutLaunching() = runBlocking {
        // The payload points at a directory that does not exist in the cache.
        val service = serviceWithPayload(File(app.cacheDir, "no-payload"))

        service.onStartCommand(ContainerBridgeService.intent(app, ContainerBridgeService.ACTION_START, false), 0, 1)
        awaitStage(ContainerBridgeStage.FAILED)

        // Installation fails straight away, so INSTALLED and STARTING never appear.
        assertEquals(listOf(ContainerBridgeStage.INSTALLING, ContainerBridgeStage.FAILED), statePort.stages)
    }
}
