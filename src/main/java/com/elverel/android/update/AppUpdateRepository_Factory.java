/*
 * Builds AppUpdateRepository objects for Dagger from four providers: the application Context, the
 * network transport, the download manager port and the runtime logger. create() only stores the
 * providers, and nothing is resolved until get() reads all four and hands them to newInstance.
 * newInstance is the only place that calls the constructor, so both paths pass the arguments in
 * the same order.
 */
package com.elverel.android.update;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport;
import com.elverel.android.download.DownloadManagerPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppUpdateRepository_Factory implements Factory<AppUpdateRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<RuntimeNetworkTransport> networkTransportProvider;

  private final Provider<DownloadManagerPort> downloadManagerProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private AppUpdateRepository_Factory(Provider<Context> appContextProvider,
      Provider<RuntimeNetworkTransport> networkTransportProvider,
      Provider<DownloadManagerPort> downloadManagerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.appContextProvider = appContextProvider;
    this.networkTransportProvider = networkTransportProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public AppUpdateRepository get() {
    // Each call reads every provider once and constructs a new repository, and the argument order
    // must match the newInstance signature.
    return newInstance(appContextProvider.get(), networkTransportProvider.get(), downloadManagerProvider.get(), runtimeLoggerProvider.get());
  }

  public static AppUpdateRepository_Factory create(Provider<Context> appContextProvider,
      Provider<RuntimeNetworkTransport> networkTransportProvider,
      Provider<DownloadManagerPort> downloadManagerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new AppUpdateRepository_Factory(appContextProvider, networkTransportProvider, downloadManagerProvider, runtimeLoggerProvider);
  }

  /**
   * Lets code that already holds the four dependencies build a repository without any providers.
   */
  public static AppUpdateRepository newInstance(Context appContext,
      RuntimeNetworkTransport networkTransport, DownloadManagerPort downloadManager,
      RuntimeLogger runtimeLogger) {
    return new AppUpdateRepository(appContext, networkTransport, downloadManager, runtimeLogger);
  }
}
