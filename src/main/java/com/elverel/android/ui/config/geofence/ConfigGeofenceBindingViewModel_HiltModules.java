/*
 * Registers ConfigGeofenceBindingViewModel with Hilt's view model map. BindsModule maps the class
 * key to the instance typed as ViewModel, and KeyModule adds the same key to the key set Hilt
 * consults, so both keys must name the same class.
 */
package com.elverel.android.ui.config.geofence;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class ConfigGeofenceBindingViewModel_HiltModules {
  private ConfigGeofenceBindingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConfigGeofenceBindingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConfigGeofenceBindingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConfigGeofenceBindingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value is only a marker; the key's presence in the set is what counts.
      return true;
    }
  }
}
