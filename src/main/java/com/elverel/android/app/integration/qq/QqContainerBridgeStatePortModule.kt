/*
 * Exposes ProductionContainerBridgeStatePort as the ContainerBridgeStatePort; @Singleton keeps one
 * instance, so its eagerly started status collection runs only once.
 */
package com.elverel.android.app.integration.qq

import com.elverel.android.core.runtime.container.ContainerBridgeStatePort

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object QqContainerBridgeStatePortModule {
    @Provides
    @Singleton
    fun provideContainerBridgeStatePort(bridgeStatePort: ProductionContainerBridgeStatePort): ContainerBridgeStatePort =
        bridgeStatePort
}
