/*
 * Hands the dependency graph a PluginV2ActiveRuntimeStore taken from
 * PluginRuntimeServicesModule.INSTANCE; with no inputs, create() takes no arguments and get() just
 * calls the static provider.
 */
package com.elverel.android.di.hilt.runtime;

import com.elverel.android.feature.plugin.runtime.PluginV2ActiveRuntimeStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeServicesModule_ProvidePluginV2ActiveRuntimeStoreFactory implements Factory<PluginV2ActiveRuntimeStore> {
  private PluginRuntimeServicesModule_ProvidePluginV2ActiveRuntimeStoreFactory() {
  }

  @Override
  public PluginV2ActiveRuntimeStore get() {
    return providePluginV2ActiveRuntimeStore();
  }

  public static PluginRuntimeServicesModule_ProvidePluginV2ActiveRuntimeStoreFactory create() {
    return new PluginRuntimeServicesModule_ProvidePluginV2ActiveRuntimeStoreFactory();
  }

  public static PluginV2ActiveRuntimeStore providePluginV2ActiveRuntimeStore() {
    // A null from the module becomes a NullPointerException here, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeServicesModule.INSTANCE.providePluginV2ActiveRuntimeStore());
  }
}
