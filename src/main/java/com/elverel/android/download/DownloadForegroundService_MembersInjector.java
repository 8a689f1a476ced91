/*
 * Sets the download manager field on a DownloadForegroundService. create wraps a provider, and
 * each injectMembers call asks that provider for a manager and writes it through the static
 * injectDownloadManager.
 */
package com.elverel.android.download;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DownloadForegroundService_MembersInjector implements MembersInjector<DownloadForegroundService> {
  private final Provider<DefaultDownloadManager> downloadManagerProvider;

  private DownloadForegroundService_MembersInjector(Provider<DefaultDownloadManager> downloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public void injectMembers(DownloadForegroundService instance) {
    injectDownloadManager(instance, downloadManagerProvider.get());
  }

  public static MembersInjector<DownloadForegroundService> create(
      Provider<DefaultDownloadManager> downloadManagerProvider) {
    return new DownloadForegroundService_MembersInjector(downloadManagerProvider);
  }

  public static void injectDownloadManager(DownloadForegroundService instance,
      DefaultDownloadManager downloadManager) {
    // This writes the field directly, so the service's downloadManager field must stay visible
    // within this package.
    instance.downloadManager = downloadManager;
  }
}
