/*
 * Assembles RuntimePluginCatalogRuntimePort objects from three collaborators in the catalog
 * package: a PluginCatalogSynchronizer, a PluginInstallIntentHandler and a
 * PluginRepositorySubscriptionManager. create() captures one provider for each, get() resolves all
 * three at call time, and newInstance passes them to the port constructor in that same order.
 */
package com.elverel.android.feature.plugin.runtime;

import com.elverel.android.feature.plugin.runtime.catalog.PluginCatalogSynchronizer;
import com.elverel.android.feature.plugin.runtime.catalog.PluginInstallIntentHandler;
import com.elverel.android.feature.plugin.runtime.catalog.PluginRepositorySubscriptionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class RuntimePluginCatalogRuntimePort_Factory implements Factory<RuntimePluginCatalogRuntimePort> {
  // The three provider fields are final and set once in the constructor, so one factory always
  // draws from the same providers.
  private final Provider<PluginCatalogSynchronizer> synchronizerProvider;

  private final Provider<PluginInstallIntentHandler> installIntentHandlerProvider;

  private final Provider<PluginRepositorySubscriptionManager> subscriptionManagerProvider;

  private RuntimePluginCatalogRuntimePort_Factory(
      Provider<PluginCatalogSynchronizer> synchronizer,
      Provider<PluginInstallIntentHandler> installIntentHandler,
      Provider<PluginRepositorySubscriptionManager> subscriptionManager) {
    this.synchronizerProvider = synchronizer;
    this.installIntentHandlerProvider = installIntentHandler;
    this.subscriptionManagerProvider = subscriptionManager;
  }

  @Override
  public RuntimePluginCatalogRuntimePort get() {
    // Arguments are evaluated left to right: synchronizer, then install intent handler, then
    // subscription manager; an exception from an earlier provider stops the later ones from being
    // called and no port is built.
    return newInstance(synchronizerProvider.get(), installIntentHandlerProvider.get(), subscriptionManagerProvider.get());
  }

  public static RuntimePluginCatalogRuntimePort_Factory create(
      Provider<PluginCatalogSynchronizer> synchronizer,
      Provider<PluginInstallIntentHandler> installIntentHandler,
      Provider<PluginRepositorySubscriptionManager> subscriptionManager) {
    return new RuntimePluginCatalogRuntimePort_Factory(synchronizer, installIntentHandler, subscriptionManager);
  }

  public static RuntimePluginCatalogRuntimePort newInstance(PluginCatalogSynchronizer synchronizer,
      PluginInstallIntentHandler installIntentHandler,
      PluginRepositorySubscriptionManager subscriptionManager) {
    return new RuntimePluginCatalogRuntimePort(synchronizer, installIntentHandler, subscriptionManager);
  }
}
