/*
 * Registers CronJobsViewModel with Hilt's view model map. BindsModule maps its class key to the
 * instance as a ViewModel, and KeyModule adds the same key to the key set Hilt reads, so both must
 * name the same class.
 */
package com.elverel.android.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class CronJobsViewModel_HiltModules {
  private CronJobsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CronJobsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CronJobsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CronJobsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a marker; the key's presence is what counts.
      return true;
    }
  }
}
