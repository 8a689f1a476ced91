/*
 * Supplies the true marker from GeofenceRulesViewModel's key module as a Dagger factory, sharing a
 * single instance.
 */
package com.elverel.android.ui.settings;

import dagger.internal.Factory;

public final class GeofenceRulesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GeofenceRulesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object on every call, created when the holder class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GeofenceRulesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GeofenceRulesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GeofenceRulesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
