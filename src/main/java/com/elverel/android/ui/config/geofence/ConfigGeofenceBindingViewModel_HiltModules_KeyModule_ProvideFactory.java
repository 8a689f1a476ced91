/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean, shared through one lazily built
 * instance.
 */
package com.elverel.android.ui.config.geofence;

import dagger.internal.Factory;

public final class ConfigGeofenceBindingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConfigGeofenceBindingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the JVM creates the single instance
    // once, when first needed.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConfigGeofenceBindingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ConfigGeofenceBindingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfigGeofenceBindingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
