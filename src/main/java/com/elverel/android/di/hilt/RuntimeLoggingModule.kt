/*
 * Routes each RuntimeLogger request in the singleton component to RuntimeLogStore, so logging code
 * depends only on the interface.
 */
package com.elverel.android.di.hilt

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.logging.RuntimeLogStore

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Every injected [RuntimeLogger] appends to the one [RuntimeLogStore]. */
@Module
@InstallIn(SingletonComponent::class)
abstract class RuntimeLoggingModule {
    /**
     * RuntimeLogStore must itself be injectable for this binding to resolve.
     */
    @Binds
    abstract fun bindRuntimeLogger(store: RuntimeLogStore): RuntimeLogger
}
