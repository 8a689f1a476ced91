/*
 * Lets the Hilt work integration create GeofenceTransitionWorker instances, with assisted
 * parameters supplied when each worker is built.
 */
package com.elverel.android.feature.geofence.runtime;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface GeofenceTransitionWorker_AssistedFactory extends WorkerAssistedFactory<GeofenceTransitionWorker> {
}
