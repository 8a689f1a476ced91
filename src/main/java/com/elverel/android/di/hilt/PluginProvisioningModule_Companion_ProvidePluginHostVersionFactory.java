/*
 * Derives the host version string from the application Context by delegating to
 * PluginProvisioningModule.Companion.providePluginHostVersion, then refuses a null result.
 */
package com.elverel.android.di.hilt;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginProvisioningModule_Companion_ProvidePluginHostVersionFactory implements Factory<String> {
  private final Provider<Context> appContextProvider;

  private PluginProvisioningModule_Companion_ProvidePluginHostVersionFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public String get() {
    // The Context is read again on each call, and the version string is produced anew each time.
    return providePluginHostVersion(appContextProvider.get());
  }

  public static PluginProvisioningModule_Companion_ProvidePluginHostVersionFactory create(
      Provider<Context> appContextProvider) {
    return new PluginProvisioningModule_Companion_ProvidePluginHostVersionFactory(appContextProvider);
  }

  public static String providePluginHostVersion(Context appContext) {
    return Preconditions.checkNotNullFromProvides(PluginProvisioningModule.Companion.providePluginHostVersion(appContext));
  }
}
