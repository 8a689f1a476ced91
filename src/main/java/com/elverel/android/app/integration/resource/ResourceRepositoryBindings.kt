/*
 * Hilt module in the singleton component that hands out the injected resource center adapter as
 * the ResourceCenterPort, so consumers depend only on the port interface.
 */
package com.elverel.android.app.integration.resource

import com.elverel.android.feature.resource.data.FeatureResourceCenterPortAdapter
import com.elverel.android.feature.resource.domain.ResourceCenterPort
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ResourceRepositoryBindings {
    /**
     * Returns the same adapter with no wrapping; the Singleton scope keeps one instance for the
     * app component.
     */
    @Provides
    @Singleton
    fun provideResourceCenterPort(
        adapter: FeatureResourceCenterPortAdapter,
    ): ResourceCenterPort = adapter
}
