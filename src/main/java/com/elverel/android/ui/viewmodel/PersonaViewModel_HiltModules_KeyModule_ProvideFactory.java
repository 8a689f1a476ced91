/*
 * Wraps the Persona key module's boolean in a Factory: get boxes the result of provide, which
 * forwards straight to KeyModule.provide.
 */
package com.elverel.android.ui.viewmodel;

import dagger.internal.Factory;

public final class PersonaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PersonaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building the single shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    static final PersonaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
