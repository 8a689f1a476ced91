/*
 * Supplies WorkManagerGeofenceTransitionEnqueuePort instances built from a Context obtained
 * through a provider.
 */
package com.elverel.android.feature.geofence.runtime;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkManagerGeofenceTransitionEnqueuePort_Factory implements Factory<WorkManagerGeofenceTransitionEnqueuePort> {
  private final Provider<Context> contextProvider;

  private WorkManagerGeofenceTransitionEnqueuePort_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the Context on every call and wraps it in a new port. Which Context arrives depends
   * on the binding that supplies it.
   */
  @Override
  public WorkManagerGeofenceTransitionEnqueuePort get() {
    return newInstance(contextProvider.get());
  }

  public static WorkManagerGeofenceTransitionEnqueuePort_Factory create(
      Provider<Context> contextProvider) {
    return new WorkManagerGeofenceTransitionEnqueuePort_Factory(contextProvider);
  }

  /**
   * Builds a port directly from a Context the caller already holds.
   */
  public static WorkManagerGeofenceTransitionEnqueuePort newInstance(Context context) {
    return new WorkManagerGeofenceTransitionEnqueuePort(context);
  }
}
