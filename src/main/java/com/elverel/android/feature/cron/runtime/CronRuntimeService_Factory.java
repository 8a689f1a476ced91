/*
 * Supplies CronRuntimeService to Dagger from one ActiveCapabilityRuntimeFacade. create() keeps the
 * facade provider, and get() resolves it and passes it to newInstance.
 */
package com.elverel.android.feature.cron.runtime;

import com.elverel.android.feature.plugin.runtime.toolsource.ActiveCapabilityRuntimeFacade;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CronRuntimeService_Factory implements Factory<CronRuntimeService> {
  private final Provider<ActiveCapabilityRuntimeFacade> facadeProvider;

  private CronRuntimeService_Factory(Provider<ActiveCapabilityRuntimeFacade> facadeProvider) {
    this.facadeProvider = facadeProvider;
  }

  @Override
  public CronRuntimeService get() {
    // Each call yields a new service, while the facade is whatever its binding returns.
    return newInstance(facadeProvider.get());
  }

  public static CronRuntimeService_Factory create(
      Provider<ActiveCapabilityRuntimeFacade> facadeProvider) {
    return new CronRuntimeService_Factory(facadeProvider);
  }

  public static CronRuntimeService newInstance(ActiveCapabilityRuntimeFacade facade) {
    return new CronRuntimeService(facade);
  }
}
