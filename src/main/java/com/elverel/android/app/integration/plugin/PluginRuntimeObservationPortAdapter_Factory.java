/*
 * Dagger factory that builds PluginRuntimeObservationPortAdapter from five dependencies: the
 * plugin runtime loader, the lifecycle manager, the plugin state repository, a CoroutineScope and
 * a RuntimeLogger. create only stores the five providers. get resolves each provider and hands the
 * results to newInstance, which calls the adapter's constructor directly. The factory keeps no
 * instance, so each get call constructs a new adapter.
 */
package com.elverel.android.app.integration.plugin;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginV2LifecycleManager;
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds providers rather than resolved objects, so no dependency is created until get runs.
 */
public final class PluginRuntimeObservationPortAdapter_Factory implements Factory<PluginRuntimeObservationPortAdapter> {
  private final Provider<PluginV2RuntimeLoader> pluginRuntimeLoaderProvider;

  private final Provider<PluginV2LifecycleManager> pluginLifecycleManagerProvider;

  private final Provider<PluginStateRepositoryPort> pluginStateRepositoryProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private PluginRuntimeObservationPortAdapter_Factory(
      Provider<PluginV2RuntimeLoader> pluginRuntimeLoaderProvider,
      Provider<PluginV2LifecycleManager> pluginLifecycleManagerProvider,
      Provider<PluginStateRepositoryPort> pluginStateRepositoryProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.pluginRuntimeLoaderProvider = pluginRuntimeLoaderProvider;
    this.pluginLifecycleManagerProvider = pluginLifecycleManagerProvider;
    this.pluginStateRepositoryProvider = pluginStateRepositoryProvider;
    this.appScopeProvider = appScopeProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public PluginRuntimeObservationPortAdapter get() {
    // Every provider is invoked on each call, and the arguments follow the constructor's parameter
    // order: loader, lifecycle manager, state repository, scope, logger.
    return newInstance(pluginRuntimeLoaderProvider.get(), pluginLifecycleManagerProvider.get(), pluginStateRepositoryProvider.get(), appScopeProvider.get(), runtimeLoggerProvider.get());
  }

  public static PluginRuntimeObservationPortAdapter_Factory create(
      Provider<PluginV2RuntimeLoader> pluginRuntimeLoaderProvider,
      Provider<PluginV2LifecycleManager> pluginLifecycleManagerProvider,
      Provider<PluginStateRepositoryPort> pluginStateRepositoryProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new PluginRuntimeObservationPortAdapter_Factory(pluginRuntimeLoaderProvider, pluginLifecycleManagerProvider, pluginStateRepositoryProvider, appScopeProvider, runtimeLoggerProvider);
  }

  /**
   * Builds the adapter straight from already resolved dependencies without going through any
   * provider, so it can be called without a factory instance.
   */
  public static PluginRuntimeObservationPortAdapter newInstance(
      PluginV2RuntimeLoader pluginRuntimeLoader,
      PluginV2LifecycleManager pluginLifecycleManager,
      PluginStateRepositoryPort pluginStateRepository, CoroutineScope appScope,
      RuntimeLogger runtimeLogger) {
    // Passes the arguments through unchanged; any checks on them are left to the adapter's
    // constructor.
    return new PluginRuntimeObservationPortAdapter(pluginRuntimeLoader, pluginLifecycleManager, pluginStateRepository, appScope, runtimeLogger);
  }
}
