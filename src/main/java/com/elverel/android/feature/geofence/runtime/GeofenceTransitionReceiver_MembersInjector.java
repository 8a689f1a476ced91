/*
 * Fills the injectable fields of a GeofenceTransitionReceiver that already exists, writing them
 * directly instead of passing them through a constructor. The injectMembers method resolves the
 * enqueue-port provider and then the logger provider and stores each value in its field. The
 * static inject methods set a single field from a value the caller has already resolved.
 */
package com.elverel.android.feature.geofence.runtime;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.geofence.domain.runtime.GeofenceTransitionEnqueuePort;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GeofenceTransitionReceiver_MembersInjector implements MembersInjector<GeofenceTransitionReceiver> {
  private final Provider<GeofenceTransitionEnqueuePort> enqueuePortProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private GeofenceTransitionReceiver_MembersInjector(
      Provider<GeofenceTransitionEnqueuePort> enqueuePortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.enqueuePortProvider = enqueuePortProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  public static MembersInjector<GeofenceTransitionReceiver> create(
      Provider<GeofenceTransitionEnqueuePort> enqueuePortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new GeofenceTransitionReceiver_MembersInjector(enqueuePortProvider, runtimeLoggerProvider);
  }

  @Override
  public void injectMembers(GeofenceTransitionReceiver instance) {
    // Both providers are re-resolved on each call, so injecting the same receiver twice overwrites
    // both fields.
    injectEnqueuePort(instance, enqueuePortProvider.get());
    injectRuntimeLogger(instance, runtimeLoggerProvider.get());
  }

  /**
   * Assigns the field directly, so enqueuePort must be accessible from this package.
   */
  public static void injectEnqueuePort(GeofenceTransitionReceiver instance,
      GeofenceTransitionEnqueuePort enqueuePort) {
    instance.enqueuePort = enqueuePort;
  }

  /**
   * Same direct assignment for the logger field; injectMembers calls it second.
   */
  public static void injectRuntimeLogger(GeofenceTransitionReceiver instance,
      RuntimeLogger runtimeLogger) {
    instance.runtimeLogger = runtimeLogger;
  }
}
