/*
 * Supplies a DefaultDownloadManager by pulling a Context, a DownloadTaskStore and a
 * ResumableHttpDownloader from three providers and passing them to the module's
 * provideDefaultDownloadManager. get resolves the providers in that order on every call. The
 * static provideDefaultDownloadManager takes ready values and skips the providers entirely.
 */
package com.elverel.android.download;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DownloadManagerModule_ProvideDefaultDownloadManagerFactory implements Factory<DefaultDownloadManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<DownloadTaskStore> storeProvider;

  private final Provider<ResumableHttpDownloader> downloaderProvider;

  private DownloadManagerModule_ProvideDefaultDownloadManagerFactory(
      Provider<Context> appContextProvider, Provider<DownloadTaskStore> storeProvider,
      Provider<ResumableHttpDownloader> downloaderProvider) {
    this.appContextProvider = appContextProvider;
    this.storeProvider = storeProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public DefaultDownloadManager get() {
    return provideDefaultDownloadManager(appContextProvider.get(), storeProvider.get(), downloaderProvider.get());
  }

  public static DownloadManagerModule_ProvideDefaultDownloadManagerFactory create(
      Provider<Context> appContextProvider, Provider<DownloadTaskStore> storeProvider,
      Provider<ResumableHttpDownloader> downloaderProvider) {
    return new DownloadManagerModule_ProvideDefaultDownloadManagerFactory(appContextProvider, storeProvider, downloaderProvider);
  }

  public static DefaultDownloadManager provideDefaultDownloadManager(Context appContext,
      DownloadTaskStore store, ResumableHttpDownloader downloader) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null manager never reaches a caller. The module is reached through its INSTANCE
    // singleton rather than an injected module object.
    return Preconditions.checkNotNullFromProvides(DownloadManagerModule.INSTANCE.provideDefaultDownloadManager(appContext, store, downloader));
  }
}
