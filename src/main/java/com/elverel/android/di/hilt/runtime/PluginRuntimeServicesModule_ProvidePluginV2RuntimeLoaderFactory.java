package com.elverel.android.di.hilt.runtime;

import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;
import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore;
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeServicesModule_ProvidePluginV2RuntimeLoaderFactory implements Factory<PluginV2RuntimeLoader> {
  private final Provider<PluginV2ActiveRuntimeStore> storeProvider;

  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private PluginRuntimeServicesModule_ProvidePluginV2RuntimeLoaderFactory(Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginRuntimeLogBus> logBusProvider) {
    this.storeProvider = storeProvider;
    this.logBusProvider = logBusProvider;
  }

  @Override
  public PluginV2RuntimeLoader get() {
    return providePluginV2RuntimeLoader(storeProvider.get(), logBusProvider.get());
  }

  public static PluginRuntimeServicesModule_ProvidePluginV2RuntimeLoaderFactory create(Provider<PluginV2ActiveRuntimeStore> storeProvider, Provider<PluginRuntimeLogBus> logBusProvider) {
    return new PluginRuntimeServicesModule_ProvidePluginV2RuntimeLoaderFactory(storeProvider, logBusProvider);
  }

  public static PluginV2RuntimeLoader providePluginV2RuntimeLoader(PluginV2ActiveRuntimeStore store, PluginRuntimeLogBus logBus) {
    return Preconditions.checkNotNullFromProvides(PluginRuntimeServicesModule.INSTANCE.providePluginV2RuntimeLoader(store, logBus));
  }
}
