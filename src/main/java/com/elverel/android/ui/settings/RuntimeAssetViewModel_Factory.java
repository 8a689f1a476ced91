/*
 * Builds RuntimeAssetViewModel instances for Dagger from an application Context and a
 * RuntimeAssetPort. create stores one provider for each dependency. get resolves both providers
 * and hands the results to newInstance, which calls the constructor directly.
 */
package com.elverel.android.ui.settings;

import android.content.Context;

import com.elverel.android.feature.voiceasset.api.RuntimeAssetPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RuntimeAssetViewModel_Factory implements Factory<RuntimeAssetViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<RuntimeAssetPort> runtimeAssetPortProvider;

  private RuntimeAssetViewModel_Factory(Provider<Context> appContextProvider,
      Provider<RuntimeAssetPort> runtimeAssetPortProvider) {
    this.appContextProvider = appContextProvider;
    this.runtimeAssetPortProvider = runtimeAssetPortProvider;
  }

  @Override
  public RuntimeAssetViewModel get() {
    // Both providers are asked again on every call. Whether the Context or port is shared between
    // view models therefore depends on their own bindings.
    return newInstance(appContextProvider.get(), runtimeAssetPortProvider.get());
  }

  public static RuntimeAssetViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<RuntimeAssetPort> runtimeAssetPortProvider) {
    return new RuntimeAssetViewModel_Factory(appContextProvider, runtimeAssetPortProvider);
  }

  public static RuntimeAssetViewModel newInstance(Context appContext,
      RuntimeAssetPort runtimeAssetPort) {
    return new RuntimeAssetViewModel(appContext, runtimeAssetPort);
  }
}
