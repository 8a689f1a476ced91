package com.elverel.android.feature.provider.runtime

import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds the provider runtime; a @Binds module needs no factory of its own. */
@Module
@InstallIn(SingletonComponent::class)
abstract class ProviderRuntimeModule {

    @Binds
    abstract fun bindProviderRuntimePort(runtime: DefaultProviderRuntime): ProviderRuntimePort
}
