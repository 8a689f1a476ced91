/*
 * Implements the worker's assisted factory by passing the runtime-supplied Context and
 * WorkerParameters to GeofenceTransitionWorker_Factory, which adds the injected dependencies. Both
 * static create methods wrap one Impl in an InstanceFactory, so every get() on that provider
 * returns the same factory object.
 */
package com.elverel.android.feature.geofence.runtime;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GeofenceTransitionWorker_AssistedFactory_Impl implements GeofenceTransitionWorker_AssistedFactory {
  private final GeofenceTransitionWorker_Factory delegateFactory;

  GeofenceTransitionWorker_AssistedFactory_Impl(GeofenceTransitionWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Each call builds a new worker, and nothing here caches it.
   */
  @Override
  public GeofenceTransitionWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<GeofenceTransitionWorker_AssistedFactory> create(
      GeofenceTransitionWorker_Factory delegateFactory) {
    return InstanceFactory.create(new GeofenceTransitionWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GeofenceTransitionWorker_AssistedFactory> createFactoryProvider(
      GeofenceTransitionWorker_Factory delegateFactory) {
    return InstanceFactory.create(new GeofenceTransitionWorker_AssistedFactory_Impl(delegateFactory));
  }
}
