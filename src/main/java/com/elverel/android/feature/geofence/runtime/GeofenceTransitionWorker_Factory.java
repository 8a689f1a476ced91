/*
 * Builds GeofenceTransitionWorker from the two per-call assisted arguments plus a
 * GeofenceTransitionProcessor and RuntimeLogger taken from providers.
 */
package com.elverel.android.feature.geofence.runtime;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Provider;

public final class GeofenceTransitionWorker_Factory {
  private final Provider<GeofenceTransitionProcessor> processorProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * The constructor is private, so instances come only from create. The providers are kept
   * unresolved so that each get() resolves them afresh.
   */
  private GeofenceTransitionWorker_Factory(Provider<GeofenceTransitionProcessor> processorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.processorProvider = processorProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  /**
   * Providers are read on every call, so whether workers share a processor or logger depends on
   * how those bindings are scoped, not on this class.
   */
  public GeofenceTransitionWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, processorProvider.get(), runtimeLoggerProvider.get());
  }

  public static GeofenceTransitionWorker_Factory create(
      Provider<GeofenceTransitionProcessor> processorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new GeofenceTransitionWorker_Factory(processorProvider, runtimeLoggerProvider);
  }

  public static GeofenceTransitionWorker newInstance(Context appContext,
      WorkerParameters workerParams, GeofenceTransitionProcessor processor,
      RuntimeLogger runtimeLogger) {
    return new GeofenceTransitionWorker(appContext, workerParams, processor, runtimeLogger);
  }
}
