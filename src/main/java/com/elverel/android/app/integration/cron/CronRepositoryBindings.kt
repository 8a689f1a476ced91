/*
 * Code that injects CronJobRepositoryPort receives FeatureCronJobRepositoryPortAdapter, one
 * instance per singleton component.
 */
package com.elverel.android.app.integration.cron

import com.elverel.android.feature.cron.data.FeatureCronJobRepositoryPortAdapter
import com.elverel.android.feature.cron.domain.CronJobRepositoryPort
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CronRepositoryBindings {
    @Provides
    @Singleton
    fun provideCronJobRepositoryPort(adapter: FeatureCronJobRepositoryPortAdapter): CronJobRepositoryPort = adapter
}
