/*
 * Code that injects ConfigRepositoryPort receives FeatureConfigRepositoryPortAdapter, one instance
 * per singleton component.
 */
package com.elverel.android.app.integration.config

import com.elverel.android.feature.config.data.FeatureConfigRepositoryPortAdapter
import com.elverel.android.feature.config.domain.ConfigRepositoryPort

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ConfigRepositoryBindings {

    @Provides
    @Singleton
    fun provideConfigRepositoryPort(adapter: FeatureConfigRepositoryPortAdapter): ConfigRepositoryPort = adapter
}
