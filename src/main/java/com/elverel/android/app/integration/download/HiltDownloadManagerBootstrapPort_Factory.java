/*
 * Builds HiltDownloadManagerBootstrapPort instances by fetching a DownloadManagerBootstrap from
 * its provider and passing it to the port's constructor. create() wraps the provider, and each
 * get() call makes a new port.
 */
package com.elverel.android.app.integration.download;

import com.elverel.android.download.DownloadManagerBootstrap;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HiltDownloadManagerBootstrapPort_Factory implements Factory<HiltDownloadManagerBootstrapPort> {
  /**
   * The bootstrap is kept as a provider and not resolved when the factory is built, so it is
   * fetched only when a port is requested.
   */
  private final Provider<DownloadManagerBootstrap> bootstrapProvider;

  private HiltDownloadManagerBootstrapPort_Factory(Provider<DownloadManagerBootstrap> bootstrapProvider) {
    this.bootstrapProvider = bootstrapProvider;
  }

  @Override
  public HiltDownloadManagerBootstrapPort get() {
    return newInstance(bootstrapProvider.get());
  }

  public static HiltDownloadManagerBootstrapPort_Factory create(
      Provider<DownloadManagerBootstrap> bootstrapProvider) {
    return new HiltDownloadManagerBootstrapPort_Factory(bootstrapProvider);
  }

  public static HiltDownloadManagerBootstrapPort newInstance(DownloadManagerBootstrap bootstrap) {
    // No null check is needed here, because a constructor call cannot return null.
    return new HiltDownloadManagerBootstrapPort(bootstrap);
  }
}
