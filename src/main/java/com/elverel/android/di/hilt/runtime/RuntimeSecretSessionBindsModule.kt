/*
 * Lets code ask for RuntimeSecretStore and receive DefaultRuntimeSecretStore, whose single
 * instance RuntimeSecretSessionProvidesModule supplies.
 */
package com.elverel.android.di.hilt.runtime

import com.elverel.android.core.runtime.secret.DefaultRuntimeSecretStore
import com.elverel.android.core.runtime.secret.RuntimeSecretStore

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RuntimeSecretSessionBindsModule {
    @Binds
    abstract fun bindRuntimeSecretStore(store: DefaultRuntimeSecretStore): RuntimeSecretStore
}
