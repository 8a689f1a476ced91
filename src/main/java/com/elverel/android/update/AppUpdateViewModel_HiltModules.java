/*
 * Registers AppUpdateViewModel in Hilt's view model maps through two Dagger modules. BindsModule
 * contributes the view model itself under a lazy class key, and KeyModule adds that same key to
 * the key set.
 */
package com.elverel.android.update;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class AppUpdateViewModel_HiltModules {
  private AppUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppUpdateViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppUpdateViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The contribution is the entry under the class key, and its value is always the same
      // constant.
      return true;
    }
  }
}
