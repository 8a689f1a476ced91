/*
 * Code that injects Phase3DataTransactionService receives FeaturePhase3DataTransactionService.
 */
package com.elverel.android.app.integration.config

import com.elverel.android.feature.config.data.FeaturePhase3DataTransactionService
import com.elverel.android.feature.config.domain.Phase3DataTransactionService

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** A @Binds module: no factory of its own is needed. */
@Module
@InstallIn(SingletonComponent::class)
abstract class ConfigTransactionBindings {

    /**
     * No scope here: each injection gets a new instance unless the implementation class declares
     * its own scope.
     */
    @Binds
    abstract fun bindPhase3DataTransactionService(service: FeaturePhase3DataTransactionService): Phase3DataTransactionService
}
