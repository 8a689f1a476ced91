/*
 * Wraps the QQLogin key module's boolean in a Factory: get boxes what provide returns, and provide
 * forwards to KeyModule.provide.
 */
package com.elverel.android.ui.viewmodel;

import dagger.internal.Factory;

public final class QQLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QQLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return QQLoginViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building the single shared instance until create first runs.
   */
  private static final class InstanceHolder {
    static final QQLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QQLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
