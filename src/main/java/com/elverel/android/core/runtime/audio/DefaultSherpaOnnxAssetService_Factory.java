/*
 * Builds DefaultSherpaOnnxAssetService objects for Dagger from a single RuntimeLogger provider.
 * create stores the provider, and each get call resolves the logger and passes it to newInstance,
 * which calls the constructor directly.
 */
package com.elverel.android.core.runtime.audio;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultSherpaOnnxAssetService_Factory implements Factory<DefaultSherpaOnnxAssetService> {
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private DefaultSherpaOnnxAssetService_Factory(Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public DefaultSherpaOnnxAssetService get() {
    // Each call yields a newly constructed service; any sharing comes from how the graph scopes
    // this binding.
    return newInstance(runtimeLoggerProvider.get());
  }

  public static DefaultSherpaOnnxAssetService_Factory create(
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new DefaultSherpaOnnxAssetService_Factory(runtimeLoggerProvider);
  }

  public static DefaultSherpaOnnxAssetService newInstance(RuntimeLogger runtimeLogger) {
    return new DefaultSherpaOnnxAssetService(runtimeLogger);
  }
}
