/*
 * Registers the geofence worker's assisted factory in Hilt's map of worker factories.
 */
package com.elverel.android.feature.geofence.runtime;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface GeofenceTransitionWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.elverel.android.feature.geofence.runtime.GeofenceTransitionWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      GeofenceTransitionWorker_AssistedFactory factory);
}
