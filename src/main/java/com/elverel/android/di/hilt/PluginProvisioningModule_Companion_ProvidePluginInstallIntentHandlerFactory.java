/*
 * Builds a PluginInstallIntentHandler from a PluginDataWiringFactory, a PluginInstaller and a
 * PluginRepositorySubscriptionManager, each taken from its provider when get runs. The three are
 * passed in that order to PluginProvisioningModule.Companion.providePluginInstallIntentHandler. A
 * null result raises an exception instead of being returned. The installer and manager types it
 * needs are the ones that providePluginInstaller and providePluginRepositorySubscriptionManager
 * produce.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginInstaller;
import com.elverel.android.feature.plugin.runtime.catalog.PluginInstallIntentHandler;
import com.elverel.android.feature.plugin.runtime.catalog.PluginRepositorySubscriptionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginProvisioningModule_Companion_ProvidePluginInstallIntentHandlerFactory implements Factory<PluginInstallIntentHandler> {
  private final Provider<PluginDataWiringFactory> factoryProvider;

  private final Provider<PluginInstaller> installerProvider;

  private final Provider<PluginRepositorySubscriptionManager> subscriptionManagerProvider;

  /**
   * The constructor is private, so create is the only way in, and it stores the three providers
   * without calling any of them.
   */
  private PluginProvisioningModule_Companion_ProvidePluginInstallIntentHandlerFactory(
      Provider<PluginDataWiringFactory> factoryProvider,
      Provider<PluginInstaller> installerProvider,
      Provider<PluginRepositorySubscriptionManager> subscriptionManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.installerProvider = installerProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  @Override
  public PluginInstallIntentHandler get() {
    // Resolves the wiring factory, the installer and the subscription manager in that order each
    // time get is called, then delegates to the static method.
    return providePluginInstallIntentHandler(factoryProvider.get(), installerProvider.get(), subscriptionManagerProvider.get());
  }

  public static PluginProvisioningModule_Companion_ProvidePluginInstallIntentHandlerFactory create(
      Provider<PluginDataWiringFactory> factoryProvider,
      Provider<PluginInstaller> installerProvider,
      Provider<PluginRepositorySubscriptionManager> subscriptionManagerProvider) {
    return new PluginProvisioningModule_Companion_ProvidePluginInstallIntentHandlerFactory(factoryProvider, installerProvider, subscriptionManagerProvider);
  }

  public static PluginInstallIntentHandler providePluginInstallIntentHandler(
      PluginDataWiringFactory factory, PluginInstaller installer,
      PluginRepositorySubscriptionManager subscriptionManager) {
    // The arguments are not checked here; only the handler that the Companion method returns is
    // checked for null.
    return Preconditions.checkNotNullFromProvides(PluginProvisioningModule.Companion.providePluginInstallIntentHandler(factory, installer, subscriptionManager));
  }
}
