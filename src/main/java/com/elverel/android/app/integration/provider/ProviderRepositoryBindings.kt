/*
 * Provides the provider repository port from the provider feature's adapter.
 */
package com.elverel.android.app.integration.provider

import com.elverel.android.feature.provider.data.FeatureProviderRepositoryPortAdapter
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ProviderRepositoryBindings {

    @Provides
    @Singleton
    fun provideProviderRepositoryPort(adapter: FeatureProviderRepositoryPortAdapter): ProviderRepositoryPort = adapter
}
