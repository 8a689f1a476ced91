/*
 * Registers ConfigViewModel with Hilt's view model lookup under a lazy class key. BindsModule maps
 * that key to the view model binding, and KeyModule adds the same key to the key set, so both
 * entries must name the same class.
 */
package com.elverel.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class ConfigViewModel_HiltModules {
  private ConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConfigViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConfigViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConfigViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
