/*
 * Connects the cron feature's domain ports to their runtime implementations, with message delivery
 * handed to an adapter in the app integration layer, so the feature reaches that app code only
 * through ScheduledMessageDeliveryPort.
 */
package com.elverel.android.di.hilt.runtime

import com.elverel.android.app.integration.cron.ScheduledMessageDeliveryPortAdapter
import com.elverel.android.feature.cron.domain.ActiveCapabilityPromptStrings
import com.elverel.android.feature.cron.domain.ActiveCapabilityTaskPort
import com.elverel.android.feature.cron.domain.CronJobRunNowPort
import com.elverel.android.feature.cron.domain.CronSchedulerPort
import com.elverel.android.feature.cron.runtime.AndroidActiveCapabilityPromptStrings
import com.elverel.android.feature.cron.runtime.CoordinatorCronJobRunNowPort
import com.elverel.android.feature.cron.runtime.CronRuntimeService
import com.elverel.android.feature.cron.runtime.FeatureCronSchedulerPortAdapter
import com.elverel.android.feature.cron.runtime.ScheduledMessageDeliveryPort
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class CronRuntimeServicesModule {
    @Binds
    abstract fun bindCronSchedulerPort(adapter: FeatureCronSchedulerPortAdapter): CronSchedulerPort

    /**
     * Run-now requests go through CoordinatorCronJobRunNowPort, not through the scheduler adapter
     * bound above.
     */
    @Binds
    abstract fun bindCronJobRunNowPort(port: CoordinatorCronJobRunNowPort): CronJobRunNowPort

    /**
     * CronRuntimeService itself serves as ActiveCapabilityTaskPort.
     */
    @Binds
    abstract fun bindActiveCapabilityTaskPort(service: CronRuntimeService): ActiveCapabilityTaskPort

    /**
     * Prompt strings come from an Android implementation, so the domain layer reads them through
     * an interface.
     */
    @Binds
    abstract fun bindActiveCapabilityPromptStrings(strings: AndroidActiveCapabilityPromptStrings): ActiveCapabilityPromptStrings

    @Binds
    abstract fun bindScheduledMessageDeliveryPort(adapter: ScheduledMessageDeliveryPortAdapter): ScheduledMessageDeliveryPort
}
