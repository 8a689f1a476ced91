/*
 * Supplies a ResumableHttpDownloader from the module's no-argument provider method, so the factory
 * holds no state.
 */
package com.elverel.android.download;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadManagerModule_ProvideResumableHttpDownloaderFactory implements Factory<ResumableHttpDownloader> {
  @Override
  public ResumableHttpDownloader get() {
    return provideResumableHttpDownloader();
  }

  public static DownloadManagerModule_ProvideResumableHttpDownloaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResumableHttpDownloader provideResumableHttpDownloader() {
    return Preconditions.checkNotNullFromProvides(DownloadManagerModule.INSTANCE.provideResumableHttpDownloader());
  }

  /**
   * The JVM builds INSTANCE on the first use of create, and every create call returns that same
   * factory.
   */
  private static final class InstanceHolder {
    static final DownloadManagerModule_ProvideResumableHttpDownloaderFactory INSTANCE = new DownloadManagerModule_ProvideResumableHttpDownloaderFactory();
  }
}
