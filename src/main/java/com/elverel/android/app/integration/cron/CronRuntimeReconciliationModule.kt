/*
 * Binds CronRuntimeReconciliationPort to HiltCronRuntimeReconciliationPort, unscoped, in the
 * singleton component.
 */
package com.elverel.android.app.integration.cron

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class CronRuntimeReconciliationModule {
    @Binds
    abstract fun bindCronRuntimeReconciliationPort(port: HiltCronRuntimeReconciliationPort): CronRuntimeReconciliationPort
}
