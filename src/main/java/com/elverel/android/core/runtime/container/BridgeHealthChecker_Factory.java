/*
 * Builds BridgeHealthChecker objects for Dagger. It takes a RuntimeNetworkTransport from a stored
 * provider and passes it to the checker's constructor.
 */
package com.elverel.android.core.runtime.container;

import com.elverel.android.core.runtime.network.RuntimeNetworkTransport;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BridgeHealthChecker_Factory implements Factory<BridgeHealthChecker> {
  private final Provider<RuntimeNetworkTransport> transportProvider;

  private BridgeHealthChecker_Factory(Provider<RuntimeNetworkTransport> transportProvider) {
    this.transportProvider = transportProvider;
  }

  @Override
  public BridgeHealthChecker get() {
    // Each call constructs a fresh checker. Whether the transport is shared between checkers
    // depends on the provider this factory was given.
    return newInstance(transportProvider.get());
  }

  public static BridgeHealthChecker_Factory create(
      Provider<RuntimeNetworkTransport> transportProvider) {
    return new BridgeHealthChecker_Factory(transportProvider);
  }

  public static BridgeHealthChecker newInstance(RuntimeNetworkTransport transport) {
    return new BridgeHealthChecker(transport);
  }
}
