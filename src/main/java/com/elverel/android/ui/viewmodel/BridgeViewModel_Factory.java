/*
 * Builds BridgeViewModel instances for Dagger from four dependencies: a StateFlow of
 * NapCatBridgeConfig, a StateFlow of NapCatRuntimeState, a BridgeConfigSaver and a
 * RuntimeBridgeController. get resolves the four stored providers and hands the results to
 * newInstance, which calls the constructor.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.core.runtime.container.RuntimeBridgeController;
import com.elverel.android.di.hilt.BridgeConfigSaver;
import com.elverel.android.feature.qq.domain.model.NapCatBridgeConfig;
import com.elverel.android.feature.qq.domain.model.NapCatRuntimeState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class BridgeViewModel_Factory implements Factory<BridgeViewModel> {
  /**
   * This provider and the runtime-state provider both yield a StateFlow, but with different type
   * arguments, so Dagger treats them as distinct bindings.
   */
  private final Provider<StateFlow<NapCatBridgeConfig>> configProvider;

  private final Provider<StateFlow<NapCatRuntimeState>> runtimeStateProvider;

  private final Provider<BridgeConfigSaver> configSaverProvider;

  private final Provider<RuntimeBridgeController> runtimeBridgeControllerProvider;

  /**
   * Private, so create is the only way to make an instance.
   */
  private BridgeViewModel_Factory(Provider<StateFlow<NapCatBridgeConfig>> configProvider,
      Provider<StateFlow<NapCatRuntimeState>> runtimeStateProvider,
      Provider<BridgeConfigSaver> configSaverProvider,
      Provider<RuntimeBridgeController> runtimeBridgeControllerProvider) {
    this.configProvider = configProvider;
    this.runtimeStateProvider = runtimeStateProvider;
    this.configSaverProvider = configSaverProvider;
    this.runtimeBridgeControllerProvider = runtimeBridgeControllerProvider;
  }

  @Override
  public BridgeViewModel get() {
    // The providers are resolved in argument order on every call, and nothing is cached here.
    return newInstance(configProvider.get(), runtimeStateProvider.get(), configSaverProvider.get(), runtimeBridgeControllerProvider.get());
  }

  public static BridgeViewModel_Factory create(
      Provider<StateFlow<NapCatBridgeConfig>> configProvider,
      Provider<StateFlow<NapCatRuntimeState>> runtimeStateProvider,
      Provider<BridgeConfigSaver> configSaverProvider,
      Provider<RuntimeBridgeController> runtimeBridgeControllerProvider) {
    return new BridgeViewModel_Factory(configProvider, runtimeStateProvider, configSaverProvider, runtimeBridgeControllerProvider);
  }

  /**
   * The two StateFlow parameters differ only in type argument, so swapping config and runtimeState
   * still fails to compile.
   */
  public static BridgeViewModel newInstance(StateFlow<NapCatBridgeConfig> config,
      StateFlow<NapCatRuntimeState> runtimeState, BridgeConfigSaver configSaver,
      RuntimeBridgeController runtimeBridgeController) {
    return new BridgeViewModel(config, runtimeState, configSaver, runtimeBridgeController);
  }
}
