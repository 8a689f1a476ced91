/*
 * Supplies HiltQqOneBotBridgeRuntime objects from two providers. create() wraps the providers, and
 * each get() pulls one runtime dependencies object and one graph factory, then passes them to
 * newInstance, which calls the constructor.
 */
package com.elverel.android.feature.qq.runtime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HiltQqOneBotBridgeRuntime_Factory implements Factory<HiltQqOneBotBridgeRuntime> {
  private final Provider<QqOneBotRuntimeDependencies> runtimeDependenciesProvider;

  private final Provider<QqRuntimeGraphFactory> qqRuntimeGraphFactoryProvider;

  private HiltQqOneBotBridgeRuntime_Factory(
      Provider<QqOneBotRuntimeDependencies> runtimeDependenciesProvider,
      Provider<QqRuntimeGraphFactory> qqRuntimeGraphFactoryProvider) {
    this.runtimeDependenciesProvider = runtimeDependenciesProvider;
    this.qqRuntimeGraphFactoryProvider = qqRuntimeGraphFactoryProvider;
  }

  @Override
  public HiltQqOneBotBridgeRuntime get() {
    // Arguments are evaluated left to right, so if the dependencies provider throws, the graph
    // factory provider is never asked and no runtime is built.
    return newInstance(runtimeDependenciesProvider.get(), qqRuntimeGraphFactoryProvider.get());
  }

  public static HiltQqOneBotBridgeRuntime_Factory create(
      Provider<QqOneBotRuntimeDependencies> runtimeDependenciesProvider,
      Provider<QqRuntimeGraphFactory> qqRuntimeGraphFactoryProvider) {
    return new HiltQqOneBotBridgeRuntime_Factory(runtimeDependenciesProvider, qqRuntimeGraphFactoryProvider);
  }

  /**
   * Builds with new on every call, and this class does no caching, so any sharing of runtimes has
   * to come from scoping outside it.
   */
  public static HiltQqOneBotBridgeRuntime newInstance(
      QqOneBotRuntimeDependencies runtimeDependencies, QqRuntimeGraphFactory qqRuntimeGraphFactory) {
    return new HiltQqOneBotBridgeRuntime(runtimeDependencies, qqRuntimeGraphFactory);
  }
}
