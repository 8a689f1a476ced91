/*
 * Builds AppUpdateViewModel objects for Dagger from providers of the update repository, the build
 * info and the runtime logger. get() resolves all three and passes them to newInstance, which
 * calls the constructor, while create() only wraps the providers.
 */
package com.elverel.android.update;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppUpdateViewModel_Factory implements Factory<AppUpdateViewModel> {
  private final Provider<AppUpdateRepository> repositoryProvider;

  private final Provider<AppUpdateBuildInfo> buildInfoProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private AppUpdateViewModel_Factory(Provider<AppUpdateRepository> repositoryProvider,
      Provider<AppUpdateBuildInfo> buildInfoProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public AppUpdateViewModel get() {
    // A new view model is constructed on every call, but whether the repository and build info
    // passed in are shared depends on how their providers are bound, not on this factory.
    return newInstance(repositoryProvider.get(), buildInfoProvider.get(), runtimeLoggerProvider.get());
  }

  public static AppUpdateViewModel_Factory create(Provider<AppUpdateRepository> repositoryProvider,
      Provider<AppUpdateBuildInfo> buildInfoProvider, Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new AppUpdateViewModel_Factory(repositoryProvider, buildInfoProvider, runtimeLoggerProvider);
  }

  public static AppUpdateViewModel newInstance(AppUpdateRepository repository,
      AppUpdateBuildInfo buildInfo, RuntimeLogger runtimeLogger) {
    return new AppUpdateViewModel(repository, buildInfo, runtimeLogger);
  }
}
