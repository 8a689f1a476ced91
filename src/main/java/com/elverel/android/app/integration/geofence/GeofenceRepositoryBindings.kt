/*
 * Exposes the geofence rule repository adapter, the message delivery adapter and the capability
 * facade adapter under their port interfaces in the singleton component.
 */
package com.elverel.android.app.integration.geofence

import com.elverel.android.feature.geofence.data.FeatureGeofenceRuleRepositoryPortAdapter
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMessageDeliveryPort
import com.elverel.android.feature.plugin.domain.runtime.GeofenceActiveCapabilityFacade
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object GeofenceRepositoryBindings {
    /**
     * These providers carry no scope annotation; whether one adapter instance is shared depends on
     * the adapter's own binding.
     */
    @Provides
    fun provideGeofenceRuleRepositoryPort(adapter: FeatureGeofenceRuleRepositoryPortAdapter): GeofenceRuleRepositoryPort = adapter

    @Provides
    fun provideGeofenceMessageDeliveryPort(adapter: GeofenceMessageDeliveryPortAdapter): GeofenceMessageDeliveryPort = adapter

    @Provides
    fun provideGeofenceActiveCapabilityFacade(adapter: GeofenceActiveCapabilityFacadeAdapter): GeofenceActiveCapabilityFacade = adapter
}
