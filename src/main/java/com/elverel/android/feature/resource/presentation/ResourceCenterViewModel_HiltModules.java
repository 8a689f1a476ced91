/*
 * Registers ResourceCenterViewModel with Hilt's view-model map in two halves. KeyModule puts a
 * marker entry under the class key into the key set, and BindsModule maps the same class key to
 * the view model typed as ViewModel. Both use a lazy class key, so the two entries line up by
 * class name rather than by a loaded class reference.
 */
package com.elverel.android.feature.resource.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class ResourceCenterViewModel_HiltModules {
  private ResourceCenterViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @LazyClassKey(ResourceCenterViewModel.class)
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Provides a boolean value to ensure that the @IntoMap instance is created.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(ResourceCenterViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(ResourceCenterViewModel vm);
  }
}
