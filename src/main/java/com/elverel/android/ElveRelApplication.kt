/*
 * The application object: Hilt fills appBootstrapper and workerFactory, onCreate then starts the
 * bootstrapper, and WorkManager builds its configuration here with the injected factory so workers
 * get their dependencies.
 */
package com.elverel.android

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.elverel.android.data.AppSettingsStore
import com.elverel.android.di.AppBootstrapper
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class ElveRelApplication : Hilt_ElveRelApplication(), Configuration.Provider {
    @Inject lateinit var appBootstrapper: AppBootstrapper
    @Inject lateinit var workerFactory: HiltWorkerFactory

    /** The display settings MainActivity applies; one store per process. */
    val appSettingsStore: AppSettingsStore by lazy { AppSettingsStore(this) }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        // Must follow super.onCreate, which is where the base class injects appBootstrapper;
        // before that call the lateinit field would throw.
        appBootstrapper.start()
    }
}
