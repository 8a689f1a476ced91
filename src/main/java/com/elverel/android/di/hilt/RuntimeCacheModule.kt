/*
 * Tells Dagger that any request for RuntimeCacheMaintenancePort in the singleton component is
 * served by DefaultRuntimeCacheMaintenancePort.
 */
package com.elverel.android.di.hilt

import com.elverel.android.core.runtime.cache.DefaultRuntimeCacheMaintenancePort
import com.elverel.android.core.runtime.cache.RuntimeCacheMaintenancePort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RuntimeCacheModule {
    /**
     * No instance is made here; the implementation's own binding supplies it.
     */
    @Binds
    abstract fun bindRuntimeCacheMaintenancePort(port: DefaultRuntimeCacheMaintenancePort): RuntimeCacheMaintenancePort
}
