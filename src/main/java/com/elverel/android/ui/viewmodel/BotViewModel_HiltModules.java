/*
 * Registers BotViewModel with Hilt's view-model support in two parts. BindsModule puts the
 * injected instance into the ViewModel map, and KeyModule adds the class to the key set. Both are
 * keyed lazily by class.
 */
package com.elverel.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class BotViewModel_HiltModules {
  private BotViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BotViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BotViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BotViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value is only a marker for the key set.
      return true;
    }
  }
}
