/*
 * Supplies the PluginRepositoryPort binding from a PluginDataWiringFactory and a
 * PluginV2RuntimeLoader. Unlike the other factories in this package, it resolves only the wiring
 * factory eagerly. The loader provider itself is passed to
 * PluginRuntimeModule.INSTANCE.providePluginRepositoryPort, so the module decides when, or
 * whether, a loader is obtained.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginV2RuntimeLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginRepositoryPortFactory implements Factory<PluginRepositoryPort> {
  private final Provider<PluginDataWiringFactory> factoryProvider;

  /**
   * Never resolved in this class. It is handed on as-is, so building the repository port creates
   * no loader.
   */
  private final Provider<PluginV2RuntimeLoader> runtimeLoaderProvider;

  private PluginRuntimeModule_ProvidePluginRepositoryPortFactory(
      Provider<PluginDataWiringFactory> factoryProvider,
      Provider<PluginV2RuntimeLoader> runtimeLoaderProvider) {
    this.factoryProvider = factoryProvider;
    this.runtimeLoaderProvider = runtimeLoaderProvider;
  }

  @Override
  public PluginRepositoryPort get() {
    // runtimeLoaderProvider is passed without get. A dagger.internal.Provider is accepted where a
    // javax.inject.Provider is expected, as the static method's signature requires.
    return providePluginRepositoryPort(factoryProvider.get(), runtimeLoaderProvider);
  }

  public static PluginRuntimeModule_ProvidePluginRepositoryPortFactory create(
      Provider<PluginDataWiringFactory> factoryProvider,
      Provider<PluginV2RuntimeLoader> runtimeLoaderProvider) {
    return new PluginRuntimeModule_ProvidePluginRepositoryPortFactory(factoryProvider, runtimeLoaderProvider);
  }

  public static PluginRepositoryPort providePluginRepositoryPort(
      PluginDataWiringFactory factory,
      javax.inject.Provider<PluginV2RuntimeLoader> runtimeLoaderProvider) {
    // The module receives the provider object, not a loader, and a null repository port result is
    // rejected with an exception.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginRepositoryPort(factory, runtimeLoaderProvider));
  }
}
