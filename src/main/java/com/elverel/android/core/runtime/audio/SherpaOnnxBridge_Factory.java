/*
 * Builds SherpaOnnxBridge objects for Dagger from providers of the Android Context, a
 * SherpaOnnxAssetService and the RuntimeLogger. create stores the three providers. Each get call
 * resolves them in that order and passes them to newInstance, which calls the bridge constructor
 * directly.
 */
package com.elverel.android.core.runtime.audio;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SherpaOnnxBridge_Factory implements Factory<SherpaOnnxBridge> {
  private final Provider<Context> contextProvider;

  /**
   * Typed to the SherpaOnnxAssetService interface, so whichever implementation the graph binds to
   * that interface is what the bridge receives.
   */
  private final Provider<SherpaOnnxAssetService> assetServiceProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private SherpaOnnxBridge_Factory(Provider<Context> contextProvider,
      Provider<SherpaOnnxAssetService> assetServiceProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.contextProvider = contextProvider;
    this.assetServiceProvider = assetServiceProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public SherpaOnnxBridge get() {
    // Resolution happens per call, so the asset service and logger are not looked up until a
    // bridge is requested.
    return newInstance(contextProvider.get(), assetServiceProvider.get(), runtimeLoggerProvider.get());
  }

  public static SherpaOnnxBridge_Factory create(Provider<Context> contextProvider,
      Provider<SherpaOnnxAssetService> assetServiceProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new SherpaOnnxBridge_Factory(contextProvider, assetServiceProvider, runtimeLoggerProvider);
  }

  public static SherpaOnnxBridge newInstance(Context context,
      SherpaOnnxAssetService assetService, RuntimeLogger runtimeLogger) {
    return new SherpaOnnxBridge(context, assetService, runtimeLogger);
  }
}
