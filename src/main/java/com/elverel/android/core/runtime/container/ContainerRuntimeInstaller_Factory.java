/*
 * Supplies ContainerRuntimeInstaller objects for Dagger, built from four dependencies: an
 * application Context, the bridge state port, a logger and a secret store, each with its own
 * provider. get resolves all four providers and forwards the values to newInstance, which calls
 * the constructor. create is the only way to obtain the factory because its constructor is
 * private.
 */
package com.elverel.android.core.runtime.container;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.core.runtime.secret.RuntimeSecretStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContainerRuntimeInstaller_Factory implements Factory<ContainerRuntimeInstaller> {
  private final Provider<Context> appContextProvider;

  private final Provider<ContainerBridgeStatePort> bridgeStatePortProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private final Provider<RuntimeSecretStore> runtimeSecretStoreProvider;

  private ContainerRuntimeInstaller_Factory(Provider<Context> appContextProvider,
      Provider<ContainerBridgeStatePort> bridgeStatePortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<RuntimeSecretStore> runtimeSecretStoreProvider) {
    this.appContextProvider = appContextProvider;
    this.bridgeStatePortProvider = bridgeStatePortProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
    this.runtimeSecretStoreProvider = runtimeSecretStoreProvider;
  }

  @Override
  public ContainerRuntimeInstaller get() {
    // Providers are resolved left to right in constructor order. A new installer is built on every
    // call, so this factory never reuses an instance.
    return newInstance(appContextProvider.get(), bridgeStatePortProvider.get(), runtimeLoggerProvider.get(), runtimeSecretStoreProvider.get());
  }

  public static ContainerRuntimeInstaller_Factory create(Provider<Context> appContextProvider,
      Provider<ContainerBridgeStatePort> bridgeStatePortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<RuntimeSecretStore> runtimeSecretStoreProvider) {
    return new ContainerRuntimeInstaller_Factory(appContextProvider, bridgeStatePortProvider, runtimeLoggerProvider, runtimeSecretStoreProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build an installer without providers.
   */
  public static ContainerRuntimeInstaller newInstance(Context appContext,
      ContainerBridgeStatePort bridgeStatePort, RuntimeLogger runtimeLogger,
      RuntimeSecretStore runtimeSecretStore) {
    return new ContainerRuntimeInstaller(appContext, bridgeStatePort, runtimeLogger, runtimeSecretStore);
  }
}
