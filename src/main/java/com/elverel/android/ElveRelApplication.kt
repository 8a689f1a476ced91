package com.elverel.android

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.elverel.android.di.AppBootstrapper
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class ElveRelApplication : Hilt_ElveRelApplication(), Configuration.Provider {
    @Inject lateinit var appBootstrapper: AppBootstrapper
    @Inject lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        appBootstrapper.start()
    }
}
