/*
 * Feeds RuntimeSecretSessionProvidesModule.INSTANCE with a Context and a RuntimeLogger resolved
 * from two Providers, and rejects a null store. create() keeps the providers, get() resolves both
 * in order and calls the static provider, which can also be called directly with ready instances.
 */
package com.elverel.android.di.hilt.runtime;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.core.runtime.secret.DefaultRuntimeSecretStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the DefaultRuntimeSecretStore from the application Context and the runtime logger; the
 * component keeps the single instance.
 */
public final class RuntimeSecretSessionProvidesModule_ProvideDefaultRuntimeSecretStoreFactory implements Factory<DefaultRuntimeSecretStore> {
  private final Provider<Context> contextProvider;

  private final Provider<RuntimeLogger> loggerProvider;

  private RuntimeSecretSessionProvidesModule_ProvideDefaultRuntimeSecretStoreFactory(
      Provider<Context> contextProvider, Provider<RuntimeLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultRuntimeSecretStore get() {
    // Nothing is cached here and the module method constructs a new store on each call, so one
    // shared store relies on the @Singleton scope of that method.
    return provideDefaultRuntimeSecretStore(contextProvider.get(), loggerProvider.get());
  }

  public static RuntimeSecretSessionProvidesModule_ProvideDefaultRuntimeSecretStoreFactory create(
      Provider<Context> contextProvider, Provider<RuntimeLogger> loggerProvider) {
    return new RuntimeSecretSessionProvidesModule_ProvideDefaultRuntimeSecretStoreFactory(contextProvider, loggerProvider);
  }

  public static DefaultRuntimeSecretStore provideDefaultRuntimeSecretStore(Context context,
      RuntimeLogger logger) {
    // Throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(RuntimeSecretSessionProvidesModule.INSTANCE.provideDefaultRuntimeSecretStore(context, logger));
  }
}
