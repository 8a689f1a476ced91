/*
 * Builds TtsVoiceAssetRepository from a Context, a TtsVoiceAssetAggregateDao and a RuntimeLogger.
 * create captures the providers, and they are resolved only inside get, in the order context, DAO,
 * logger, then handed to newInstance. Each get therefore returns a new repository, while sharing
 * of the dependencies follows each provider's own scope.
 */
package com.elverel.android.feature.voiceasset.data;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.data.db.TtsVoiceAssetAggregateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TtsVoiceAssetRepository_Factory implements Factory<TtsVoiceAssetRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<TtsVoiceAssetAggregateDao> assetDaoProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private TtsVoiceAssetRepository_Factory(Provider<Context> appContextProvider,
      Provider<TtsVoiceAssetAggregateDao> assetDaoProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.appContextProvider = appContextProvider;
    this.assetDaoProvider = assetDaoProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public TtsVoiceAssetRepository get() {
    return newInstance(appContextProvider.get(), assetDaoProvider.get(), runtimeLoggerProvider.get());
  }

  public static TtsVoiceAssetRepository_Factory create(Provider<Context> appContextProvider,
      Provider<TtsVoiceAssetAggregateDao> assetDaoProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new TtsVoiceAssetRepository_Factory(appContextProvider, assetDaoProvider, runtimeLoggerProvider);
  }

  /**
   * Direct construction path for callers holding the three dependencies; it does no null checks of
   * its own and passes the arguments straight to the repository constructor.
   */
  public static TtsVoiceAssetRepository newInstance(Context appContext,
      TtsVoiceAssetAggregateDao assetDao, RuntimeLogger runtimeLogger) {
    return new TtsVoiceAssetRepository(appContext, assetDao, runtimeLogger);
  }
}
