/*
 * Exposes the Provider key module's boolean as a Factory: get boxes the result of provide, which
 * forwards to KeyModule.provide.
 */
package com.elverel.android.ui.viewmodel;

import dagger.internal.Factory;

public final class ProviderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProviderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProviderViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the single shared instance until create is first called.
   */
  private static final class InstanceHolder {
    static final ProviderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProviderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
