/*
 * Builds a BridgeConfigSaver for Dagger from a QqBridgeStatePort. get() resolves the port from its
 * provider and passes it to the static provideBridgeConfigSaver. That method asks
 * QqViewModelBindingsModule.INSTANCE for the saver and rejects null.
 */
package com.elverel.android.di.hilt.presentation;

import com.elverel.android.di.hilt.BridgeConfigSaver;
import com.elverel.android.feature.qq.domain.QqBridgeStatePort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QqViewModelBindingsModule_ProvideBridgeConfigSaverFactory implements Factory<BridgeConfigSaver> {
  /**
   * This is the same port type the bridge config flow factory consumes. It is read anew on every
   * get().
   */
  private final Provider<QqBridgeStatePort> bridgeStatePortProvider;

  private QqViewModelBindingsModule_ProvideBridgeConfigSaverFactory(
      Provider<QqBridgeStatePort> bridgeStatePortProvider) {
    this.bridgeStatePortProvider = bridgeStatePortProvider;
  }

  @Override
  public BridgeConfigSaver get() {
    return provideBridgeConfigSaver(bridgeStatePortProvider.get());
  }

  /**
   * The constructor is private, so callers obtain factories only through this method.
   */
  public static QqViewModelBindingsModule_ProvideBridgeConfigSaverFactory create(
      Provider<QqBridgeStatePort> bridgeStatePortProvider) {
    return new QqViewModelBindingsModule_ProvideBridgeConfigSaverFactory(bridgeStatePortProvider);
  }

  public static BridgeConfigSaver provideBridgeConfigSaver(QqBridgeStatePort bridgeStatePort) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // consumer always receives a saver.
    return Preconditions.checkNotNullFromProvides(QqViewModelBindingsModule.INSTANCE.provideBridgeConfigSaver(bridgeStatePort));
  }
}
