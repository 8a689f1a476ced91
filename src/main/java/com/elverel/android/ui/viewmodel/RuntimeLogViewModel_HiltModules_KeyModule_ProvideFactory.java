/*
 * Adapts the RuntimeLog key module's boolean to a Factory: get boxes the value of provide, which
 * simply forwards to KeyModule.provide.
 */
package com.elverel.android.ui.viewmodel;

import dagger.internal.Factory;

public final class RuntimeLogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RuntimeLogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RuntimeLogViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the one shared instance until create is first called.
   */
  private static final class InstanceHolder {
    static final RuntimeLogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RuntimeLogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
