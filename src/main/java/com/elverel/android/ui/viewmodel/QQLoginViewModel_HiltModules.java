/*
 * Registers QQLoginViewModel in two maps under its class key: BindsModule maps the injected view
 * model as a ViewModel, and KeyModule marks the class with a constant true in the key set.
 */
package com.elverel.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class QQLoginViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two nested modules.
   */
  private QQLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QQLoginViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(QQLoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QQLoginViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
