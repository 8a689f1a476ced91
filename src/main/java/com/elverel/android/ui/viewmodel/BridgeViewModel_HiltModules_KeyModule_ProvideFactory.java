/*
 * Supplies the true marker from BridgeViewModel's key module as a Dagger factory, sharing a single
 * instance.
 */
package com.elverel.android.ui.viewmodel;

import dagger.internal.Factory;

public final class BridgeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BridgeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object on every call, created when the holder class first loads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BridgeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BridgeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BridgeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
