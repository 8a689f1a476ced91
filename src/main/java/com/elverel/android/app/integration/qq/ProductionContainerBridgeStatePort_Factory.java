/*
 * Dagger factory that constructs ProductionContainerBridgeStatePort from a QqBridgeStatePort and a
 * CoroutineScope. Both are resolved from their providers when get runs and passed to newInstance,
 * which calls the constructor directly.
 */
package com.elverel.android.app.integration.qq;

import com.elverel.android.feature.qq.domain.QqBridgeStatePort;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ProductionContainerBridgeStatePort_Factory implements Factory<ProductionContainerBridgeStatePort> {
  /**
   * Supplies the QqBridgeStatePort that the constructor receives as bridgeStateOwner, its first
   * argument.
   */
  private final Provider<QqBridgeStatePort> bridgeStateOwnerProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private ProductionContainerBridgeStatePort_Factory(
      Provider<QqBridgeStatePort> bridgeStateOwnerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.bridgeStateOwnerProvider = bridgeStateOwnerProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public ProductionContainerBridgeStatePort get() {
    // No instance is kept here, so each call yields a new ProductionContainerBridgeStatePort built
    // from freshly resolved dependencies.
    return newInstance(bridgeStateOwnerProvider.get(), appScopeProvider.get());
  }

  public static ProductionContainerBridgeStatePort_Factory create(
      Provider<QqBridgeStatePort> bridgeStateOwnerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new ProductionContainerBridgeStatePort_Factory(bridgeStateOwnerProvider, appScopeProvider);
  }

  /**
   * Builds the port directly from dependencies the caller already holds, without touching any
   * provider.
   */
  public static ProductionContainerBridgeStatePort newInstance(
      QqBridgeStatePort bridgeStateOwner, CoroutineScope appScope) {
    return new ProductionContainerBridgeStatePort(bridgeStateOwner, appScope);
  }
}
