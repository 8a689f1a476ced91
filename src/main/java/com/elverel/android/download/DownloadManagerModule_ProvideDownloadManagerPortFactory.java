/*
 * Exposes the DefaultDownloadManager as a DownloadManagerPort by passing the manager through the
 * module's provideDownloadManagerPort.
 */
package com.elverel.android.download;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DownloadManagerModule_ProvideDownloadManagerPortFactory implements Factory<DownloadManagerPort> {
  private final Provider<DefaultDownloadManager> managerProvider;

  private DownloadManagerModule_ProvideDownloadManagerPortFactory(
      Provider<DefaultDownloadManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public DownloadManagerPort get() {
    // Each call asks managerProvider again, so whether every port sits on one shared manager
    // depends on how that provider is scoped.
    return provideDownloadManagerPort(managerProvider.get());
  }

  public static DownloadManagerModule_ProvideDownloadManagerPortFactory create(
      Provider<DefaultDownloadManager> managerProvider) {
    return new DownloadManagerModule_ProvideDownloadManagerPortFactory(managerProvider);
  }

  public static DownloadManagerPort provideDownloadManagerPort(DefaultDownloadManager manager) {
    // A null return from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DownloadManagerModule.INSTANCE.provideDownloadManagerPort(manager));
  }
}
