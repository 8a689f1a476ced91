/*
 * Makes PersonaViewModel available through Hilt's view model map. BindsModule binds it as a
 * ViewModel under a lazy class key, and KeyModule records the same key in the key set with the
 * value true. Private constructors keep both modules from being instantiated.
 */
package com.elverel.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class PersonaViewModel_HiltModules {
  private PersonaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PersonaViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PersonaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PersonaViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
