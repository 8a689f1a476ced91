/*
 * Makes PluginRuntimeObservationPortAdapter the implementation of PluginRuntimeObservationPort,
 * and @Singleton on the binding means every consumer in the app-wide component shares one adapter
 * instance.
 */
package com.elverel.android.di.hilt

import com.elverel.android.app.integration.plugin.PluginRuntimeObservationPort
import com.elverel.android.app.integration.plugin.PluginRuntimeObservationPortAdapter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class PluginRuntimeObservationModule {
    @Binds
    @Singleton
    abstract fun bindPluginRuntimeObservationPort(adapter: PluginRuntimeObservationPortAdapter): PluginRuntimeObservationPort
}
