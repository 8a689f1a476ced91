/*
 * Registers RuntimeLogViewModel under its class key in two maps: BindsModule supplies the injected
 * view model as a ViewModel entry, and KeyModule adds a constant true to the key set.
 */
package com.elverel.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class RuntimeLogViewModel_HiltModules {
  private RuntimeLogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RuntimeLogViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RuntimeLogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RuntimeLogViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant true; only the key it is stored under matters.
      return true;
    }
  }
}
