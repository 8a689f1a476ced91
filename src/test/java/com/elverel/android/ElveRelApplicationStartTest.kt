package com.elverel.android

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ElveRelApplication::class)
class ElveRelApplicationStartTest {
    @Test
    fun applicationGraphInjectsTheAppAndMainActivity() {
        val app = ApplicationProvider.getApplicationContext<ElveRelApplication>()
        assertTrue(app.workManagerConfiguration.workerFactory === app.workerFactory)
        app.appBootstrapper

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.pluginCatalogRuntimePort
        activity.bridgeStatePort
        activity.runtimeBridgeController
        activity.runtimeLogger
    }
}
