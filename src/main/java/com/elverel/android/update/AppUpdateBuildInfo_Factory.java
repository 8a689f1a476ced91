/*
 * Builds AppUpdateBuildInfo objects for Dagger from a Context provider; get() reads the provider
 * and passes the result to newInstance, so each call constructs a new AppUpdateBuildInfo.
 */
package com.elverel.android.update;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppUpdateBuildInfo_Factory implements Factory<AppUpdateBuildInfo> {
  private final Provider<Context> appContextProvider;

  /**
   * Private so callers must go through create(), which only wraps the provider without reading it.
   */
  private AppUpdateBuildInfo_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppUpdateBuildInfo get() {
    return newInstance(appContextProvider.get());
  }

  public static AppUpdateBuildInfo_Factory create(Provider<Context> appContextProvider) {
    return new AppUpdateBuildInfo_Factory(appContextProvider);
  }

  public static AppUpdateBuildInfo newInstance(Context appContext) {
    return new AppUpdateBuildInfo(appContext);
  }
}
