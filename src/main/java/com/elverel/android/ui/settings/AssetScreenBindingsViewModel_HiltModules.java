/*
 * Registers AssetScreenBindingsViewModel with Hilt's view model map. BindsModule maps its class
 * key to the instance as a ViewModel, while KeyModule places the same key in the key set Hilt
 * checks, so the two keys must stay identical.
 */
package com.elverel.android.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class AssetScreenBindingsViewModel_HiltModules {
  private AssetScreenBindingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AssetScreenBindingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AssetScreenBindingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AssetScreenBindingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters here; the value is a marker.
      return true;
    }
  }
}
