/*
 * Registers RuntimeCacheViewModel under its class key in two maps: BindsModule puts the injected
 * view model in as a ViewModel, and KeyModule adds a constant true to the key set.
 */
package com.elverel.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class RuntimeCacheViewModel_HiltModules {
  private RuntimeCacheViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RuntimeCacheViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RuntimeCacheViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RuntimeCacheViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant true; the key it is stored under carries the meaning.
      return true;
    }
  }
}
