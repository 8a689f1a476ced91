/*
 * Presents KeyModule.provide() as a Dagger Factory of Boolean, through one shared instance.
 */
package com.elverel.android.ui.settings;

import dagger.internal.Factory;

public final class AssetScreenBindingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AssetScreenBindingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the single instance is built lazily and
    // exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AssetScreenBindingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AssetScreenBindingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssetScreenBindingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
