/*
 * Builds AndroidGeofenceRegistrationBackend instances from an Android Context and a RuntimeLogger.
 * The create method stores both providers. The get() method resolves the context first and the
 * logger second, then delegates to newInstance, which calls the constructor. Nothing is cached, so
 * every get() returns a new backend.
 */
package com.elverel.android.feature.geofence.runtime;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidGeofenceRegistrationBackend_Factory implements Factory<AndroidGeofenceRegistrationBackend> {
  private final Provider<Context> contextProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private AndroidGeofenceRegistrationBackend_Factory(Provider<Context> contextProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.contextProvider = contextProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public AndroidGeofenceRegistrationBackend get() {
    return newInstance(contextProvider.get(), runtimeLoggerProvider.get());
  }

  public static AndroidGeofenceRegistrationBackend_Factory create(
      Provider<Context> contextProvider, Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new AndroidGeofenceRegistrationBackend_Factory(contextProvider, runtimeLoggerProvider);
  }

  /**
   * Static path for callers whose context and logger are already resolved. The parameter order
   * mirrors the backend constructor.
   */
  public static AndroidGeofenceRegistrationBackend newInstance(Context context,
      RuntimeLogger runtimeLogger) {
    return new AndroidGeofenceRegistrationBackend(context, runtimeLogger);
  }
}
