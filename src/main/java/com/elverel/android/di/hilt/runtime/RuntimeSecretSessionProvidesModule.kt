/*
 * Creates the one DefaultRuntimeSecretStore of the singleton component, rooted at the application
 * Context's filesDir and given the runtime logger; RuntimeSecretSessionBindsModule exposes that
 * instance as RuntimeSecretStore.
 */
package com.elverel.android.di.hilt.runtime

import android.content.Context

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.secret.DefaultRuntimeSecretStore

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/** One secret store over the app's private files dir, drawing its secrets from SecureRandom. */
@Module
@InstallIn(SingletonComponent::class)
object RuntimeSecretSessionProvidesModule {
    /**
     * The application Context, unlike an Activity, lives as long as this singleton store.
     */
    @Provides
    @Singleton
    fun provideDefaultRuntimeSecretStore(
        @ApplicationContext context: Context,
        logger: RuntimeLogger,
    ): DefaultRuntimeSecretStore = DefaultRuntimeSecretStore(context.filesDir, logger)
}
