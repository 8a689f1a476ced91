/*
 * Checks under Robolectric that the application's object graph is wired: the WorkManager
 * configuration uses the app's own worker factory, both workers are built through that factory,
 * MainActivity's injected members can be read, and turning auto-start on makes the bootstrapper
 * start the container bridge service. The Config annotation makes ElveRelApplication the
 * application, so the ApplicationProvider context can be read as that type.
 */
package com.elverel.android

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import com.elverel.android.core.runtime.container.ContainerBridgeService
import com.elverel.android.feature.cron.runtime.CronJobWorker
import com.elverel.android.feature.geofence.runtime.GeofenceTransitionWorker
import com.elverel.android.ui.viewmodel.BridgeViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ElveRelApplication::class)
class ElveRelApplicationStartTest {
    @Test
    fun applicationGraphInjectsTheAppMainActivityAndTheWorkers() {
        val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
        assertTrue(app.workManagerConfiguration.workerFactory === app.workerFactory)
        // The bootstrapper is only read here; the test fails if reading it throws.
        app.appBootstrapper
        for (worker in listOf(CronJobWorker::class.java, GeofenceTransitionWorker::class.java)) {
            // isInstance proves the factory built the requested worker class itself, not some
            // other ListenableWorker.
            assertTrue(worker.isInstance(TestListenableWorkerBuilder.from(app, worker).setWorkerFactory(app.workerFactory).build()))
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each member is only read, never used; the test passes as long as none of these reads
        // throws.
        activity.pluginCatalogRuntimePort
        activity.bridgeStatePort
        activity.runtimeBridgeController
        activity.runtimeLogger
    }

    @Test
    fun runtimeBridgeStartsWithTheAppWhenStartWithTheAppIsOn() {
        val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The setting goes through the activity's BridgeViewModel before start() runs, so the
        // bootstrapper sees it already switched on.
        ViewModelProvider(activity, activity.defaultViewModelProviderFactory)[BridgeViewModel::class.java].setAutoStart(true)

        app.appBootstrapper.start()

        // Robolectric only records started services; draining nextStartedService returns each
        // recorded intent in order.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertTrue(started.any { it.action == ContainerBridgeService.ACTION_START })
    }
}
