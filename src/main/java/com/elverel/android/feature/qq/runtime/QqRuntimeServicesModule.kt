/*
 * Binds the Hilt-injected OneBot bridge runtime as the app-wide QqBridgeRuntime, so callers depend
 * only on the interface.
 */
package com.elverel.android.feature.qq.runtime

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object QqRuntimeServicesModule {
    @Provides
    fun provideQqBridgeRuntime(runtime: HiltQqOneBotBridgeRuntime): QqBridgeRuntime = runtime
}
