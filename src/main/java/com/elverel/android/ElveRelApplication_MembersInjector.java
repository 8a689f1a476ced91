/*
 * Supplies an application instance with its bootstrapper and worker factory. Each injectMembers
 * call fetches one value from each provider and assigns them in that fixed order.
 */
package com.elverel.android;

import androidx.hilt.work.HiltWorkerFactory;

import com.elverel.android.di.AppBootstrapper;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills ElveRelApplication's injected fields. The fields are assigned directly, so they must stay
 * non-private.
 */
public final class ElveRelApplication_MembersInjector implements MembersInjector<ElveRelApplication> {
  private final Provider<AppBootstrapper> appBootstrapperProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  /**
   * Private, so instances come only through create, which holds the providers unresolved until
   * injectMembers runs.
   */
  private ElveRelApplication_MembersInjector(Provider<AppBootstrapper> appBootstrapperProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.appBootstrapperProvider = appBootstrapperProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  @Override
  public void injectMembers(ElveRelApplication instance) {
    // Each call invokes get, so whether the same object is reused depends on the provider's own
    // scoping.
    injectAppBootstrapper(instance, appBootstrapperProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static MembersInjector<ElveRelApplication> create(
      Provider<AppBootstrapper> appBootstrapperProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new ElveRelApplication_MembersInjector(appBootstrapperProvider, workerFactoryProvider);
  }

  public static void injectAppBootstrapper(ElveRelApplication instance,
      AppBootstrapper appBootstrapper) {
    instance.appBootstrapper = appBootstrapper;
  }

  public static void injectWorkerFactory(ElveRelApplication instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
