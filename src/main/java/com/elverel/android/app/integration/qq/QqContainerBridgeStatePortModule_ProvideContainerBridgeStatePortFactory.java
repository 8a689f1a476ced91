/*
 * Dagger factory that exposes a ProductionContainerBridgeStatePort under the
 * ContainerBridgeStatePort type. It passes the instance from its provider to
 * QqContainerBridgeStatePortModule.INSTANCE.provideContainerBridgeStatePort. The concrete instance
 * it consumes is what ProductionContainerBridgeStatePort_Factory can build.
 */
package com.elverel.android.app.integration.qq;

import com.elverel.android.core.runtime.container.ContainerBridgeStatePort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QqContainerBridgeStatePortModule_ProvideContainerBridgeStatePortFactory implements Factory<ContainerBridgeStatePort> {
  private final Provider<ProductionContainerBridgeStatePort> bridgeStatePortProvider;

  private QqContainerBridgeStatePortModule_ProvideContainerBridgeStatePortFactory(
      Provider<ProductionContainerBridgeStatePort> bridgeStatePortProvider) {
    this.bridgeStatePortProvider = bridgeStatePortProvider;
  }

  @Override
  public ContainerBridgeStatePort get() {
    // The concrete port is resolved on each get; this factory adds no caching of its own.
    return provideContainerBridgeStatePort(bridgeStatePortProvider.get());
  }

  public static QqContainerBridgeStatePortModule_ProvideContainerBridgeStatePortFactory create(
      Provider<ProductionContainerBridgeStatePort> bridgeStatePortProvider) {
    return new QqContainerBridgeStatePortModule_ProvideContainerBridgeStatePortFactory(bridgeStatePortProvider);
  }

  public static ContainerBridgeStatePort provideContainerBridgeStatePort(
      ProductionContainerBridgeStatePort bridgeStatePort) {
    // checkNotNullFromProvides throws if the module method returns null, so consumers of
    // ContainerBridgeStatePort never receive null.
    return Preconditions.checkNotNullFromProvides(QqContainerBridgeStatePortModule.INSTANCE.provideContainerBridgeStatePort(bridgeStatePort));
  }
}
