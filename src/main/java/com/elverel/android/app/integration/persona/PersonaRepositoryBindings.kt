/*
 * Provides the persona repository port from the persona feature's adapter.
 */
package com.elverel.android.app.integration.persona

import com.elverel.android.feature.persona.data.FeaturePersonaRepositoryPortAdapter
import com.elverel.android.feature.persona.domain.PersonaRepositoryPort

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PersonaRepositoryBindings {

    @Provides
    @Singleton
    fun providePersonaRepositoryPort(adapter: FeaturePersonaRepositoryPortAdapter): PersonaRepositoryPort = adapter
}
