/*
 * A Dagger factory that supplies the Boolean from PluginViewModel_HiltModules.KeyModule.provide()
 * through one shared instance that keeps no state.
 */
package com.elverel.android.ui.viewmodel;

import dagger.internal.Factory;

public final class PluginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PluginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PluginViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates that instance only when create() first uses it, through JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    static final PluginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PluginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
