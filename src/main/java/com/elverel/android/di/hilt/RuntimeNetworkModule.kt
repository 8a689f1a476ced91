/*
 * Makes HttpUrlConnectionRuntimeNetworkTransport the app-wide RuntimeNetworkTransport, which
 * providers such as the Sogou adapter's receive.
 */
package com.elverel.android.di.hilt

import com.elverel.android.core.runtime.network.HttpUrlConnectionRuntimeNetworkTransport
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RuntimeNetworkModule {
    /**
     * Swapping the transport means changing only this parameter type.
     */
    @Binds
    abstract fun bindRuntimeNetworkTransport(transport: HttpUrlConnectionRuntimeNetworkTransport): RuntimeNetworkTransport
}
