/*
 * Supplies the bridge configuration StateFlow to Dagger. get() obtains a QqBridgeStatePort from
 * its provider and passes it to the static provideBridgeConfig. That method forwards to
 * QqViewModelBindingsModule.INSTANCE and refuses a null return.
 */
package com.elverel.android.di.hilt.presentation;

import com.elverel.android.feature.qq.domain.QqBridgeStatePort;
import com.elverel.android.feature.qq.domain.model.NapCatBridgeConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class QqViewModelBindingsModule_ProvideBridgeConfigFactory implements Factory<StateFlow<NapCatBridgeConfig>> {
  /**
   * This provider is consulted on every get(), so the factory caches nothing itself.
   */
  private final Provider<QqBridgeStatePort> bridgeStatePortProvider;

  private QqViewModelBindingsModule_ProvideBridgeConfigFactory(
      Provider<QqBridgeStatePort> bridgeStatePortProvider) {
    this.bridgeStatePortProvider = bridgeStatePortProvider;
  }

  @Override
  public StateFlow<NapCatBridgeConfig> get() {
    return provideBridgeConfig(bridgeStatePortProvider.get());
  }

  /**
   * The private constructor makes this static method the only way to obtain a factory.
   */
  public static QqViewModelBindingsModule_ProvideBridgeConfigFactory create(
      Provider<QqBridgeStatePort> bridgeStatePortProvider) {
    return new QqViewModelBindingsModule_ProvideBridgeConfigFactory(bridgeStatePortProvider);
  }

  public static StateFlow<NapCatBridgeConfig> provideBridgeConfig(
      QqBridgeStatePort bridgeStatePort) {
    // A null from the module method leads checkNotNullFromProvides to throw a NullPointerException
    // rather than inject null.
    return Preconditions.checkNotNullFromProvides(QqViewModelBindingsModule.INSTANCE.provideBridgeConfig(bridgeStatePort));
  }
}
