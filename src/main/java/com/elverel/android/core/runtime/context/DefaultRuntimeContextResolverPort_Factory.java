/*
 * Produces DefaultRuntimeContextResolverPort objects for Dagger, giving each one the
 * RuntimeContextDataPort its stored provider returns.
 */
package com.elverel.android.core.runtime.context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultRuntimeContextResolverPort_Factory implements Factory<DefaultRuntimeContextResolverPort> {
  private final Provider<RuntimeContextDataPort> dataPortProvider;

  private DefaultRuntimeContextResolverPort_Factory(
      Provider<RuntimeContextDataPort> dataPortProvider) {
    this.dataPortProvider = dataPortProvider;
  }

  @Override
  public DefaultRuntimeContextResolverPort get() {
    // Every call makes a new resolver. A null from the provider is passed straight to the
    // constructor without a check.
    return newInstance(dataPortProvider.get());
  }

  public static DefaultRuntimeContextResolverPort_Factory create(
      Provider<RuntimeContextDataPort> dataPortProvider) {
    // The private constructor leaves this as the only way to build the factory.
    return new DefaultRuntimeContextResolverPort_Factory(dataPortProvider);
  }

  public static DefaultRuntimeContextResolverPort newInstance(RuntimeContextDataPort dataPort) {
    return new DefaultRuntimeContextResolverPort(dataPort);
  }
}
