/*
 * Tells Hilt which Android implementation to supply for each geofence domain port the runtime
 * uses. Only the registration backend is scoped as a singleton. The other implementations are
 * unscoped, so each injection may get a new instance.
 */
package com.elverel.android.feature.geofence.runtime

import com.elverel.android.feature.geofence.domain.runtime.GeofenceActionExecutorPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceCurrentLocationPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMapAvailabilityPort
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatusPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceRuntimeReconciliationPort
import com.elverel.android.feature.geofence.domain.runtime.GeofenceTransitionEnqueuePort
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class GeofenceRuntimeBindings {
    @Binds
    abstract fun bindPermissionStatusPort(port: AndroidGeofencePermissionStatusPort): GeofencePermissionStatusPort

    @Binds
    abstract fun bindCurrentLocationPort(port: AndroidGeofenceCurrentLocationPort): GeofenceCurrentLocationPort

    @Binds
    abstract fun bindMapAvailabilityPort(port: AndroidGeofenceMapAvailabilityPort): GeofenceMapAvailabilityPort

    /** One backend, so the PendingIntents it registered are the ones it removes. */
    @Binds
    @Singleton
    abstract fun bindRegistrationBackend(backend: AndroidGeofenceRegistrationBackend): GeofenceRegistrationBackend

    @Binds
    abstract fun bindReconciliationPort(port: HiltGeofenceRuntimeReconciliationPort): GeofenceRuntimeReconciliationPort

    /**
     * Transitions reach GeofenceTransitionWorker through WorkManager, so the receiver never runs
     * rule actions itself.
     */
    @Binds
    abstract fun bindTransitionEnqueuePort(port: WorkManagerGeofenceTransitionEnqueuePort): GeofenceTransitionEnqueuePort

    @Binds
    abstract fun bindActionExecutorPort(executor: DefaultGeofenceActionExecutor): GeofenceActionExecutorPort
}
