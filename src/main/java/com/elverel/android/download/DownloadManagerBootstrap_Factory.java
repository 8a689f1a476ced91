/*
 * Builds DownloadManagerBootstrap instances from an application Context and a
 * DefaultDownloadManager. create keeps the two providers. get pulls one value from each, the
 * Context first and then the manager, and hands both to newInstance, which callers can also use
 * directly with ready values.
 */
package com.elverel.android.download;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadManagerBootstrap_Factory implements Factory<DownloadManagerBootstrap> {
  private final Provider<Context> appContextProvider;

  private final Provider<DefaultDownloadManager> managerProvider;

  private DownloadManagerBootstrap_Factory(Provider<Context> appContextProvider,
      Provider<DefaultDownloadManager> managerProvider) {
    this.appContextProvider = appContextProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public DownloadManagerBootstrap get() {
    // Nothing is cached here: each get call makes a new bootstrap.
    return newInstance(appContextProvider.get(), managerProvider.get());
  }

  public static DownloadManagerBootstrap_Factory create(Provider<Context> appContextProvider,
      Provider<DefaultDownloadManager> managerProvider) {
    return new DownloadManagerBootstrap_Factory(appContextProvider, managerProvider);
  }

  public static DownloadManagerBootstrap newInstance(Context appContext,
      DefaultDownloadManager manager) {
    return new DownloadManagerBootstrap(appContext, manager);
  }
}
