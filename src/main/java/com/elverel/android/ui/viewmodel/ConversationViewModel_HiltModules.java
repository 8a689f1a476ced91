/*
 * Adds ConversationViewModel to Hilt's view model maps. BindsModule exposes it as a ViewModel
 * under a lazy class key, while KeyModule puts the same key into the key set map with the constant
 * true, which only marks the key as present.
 */
package com.elverel.android.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.LazyClassKey;

public final class ConversationViewModel_HiltModules {
  private ConversationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConversationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConversationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConversationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
