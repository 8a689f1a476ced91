/*
 * Creates DownloadManagerRemotePluginPackageDownloader objects for Dagger; the only dependency, a
 * DownloadManagerPort, comes from the provider passed to create() and is fetched each time get()
 * runs.
 */
package com.elverel.android.feature.plugin.runtime;

import com.elverel.android.download.DownloadManagerPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class DownloadManagerRemotePluginPackageDownloader_Factory implements Factory<DownloadManagerRemotePluginPackageDownloader> {
  private final Provider<DownloadManagerPort> downloadManagerProvider;

  // Private, so create() is the only way to obtain this factory.
  private DownloadManagerRemotePluginPackageDownloader_Factory(
      Provider<DownloadManagerPort> downloadManager) {
    this.downloadManagerProvider = downloadManager;
  }

  // Returns a new downloader per call; whether the port is shared across calls depends on how its
  // provider is bound.
  @Override
  public DownloadManagerRemotePluginPackageDownloader get() {
    return newInstance(downloadManagerProvider.get());
  }

  public static DownloadManagerRemotePluginPackageDownloader_Factory create(
      Provider<DownloadManagerPort> downloadManager) {
    return new DownloadManagerRemotePluginPackageDownloader_Factory(downloadManager);
  }

  public static DownloadManagerRemotePluginPackageDownloader newInstance(
      DownloadManagerPort downloadManager) {
    return new DownloadManagerRemotePluginPackageDownloader(downloadManager);
  }
}
