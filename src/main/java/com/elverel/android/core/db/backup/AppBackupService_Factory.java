/*
 * Builds AppBackupService objects for Dagger from five providers: the Android Context, the
 * AppBackupDataPort, the TtsVoiceAssetPort, the BackupParticipantRegistry and the RuntimeLogger.
 * create stores the providers. Each get call resolves all five in that order and hands the results
 * to newInstance, which calls the service constructor directly. The factory keeps no service of
 * its own, so whether callers share one service depends on how the graph scopes this binding.
 */
package com.elverel.android.core.db.backup;

import android.content.Context;

import com.elverel.android.core.backup.BackupParticipantRegistry;
import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.settings.api.backup.AppBackupDataPort;
import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppBackupService_Factory implements Factory<AppBackupService> {
  private final Provider<Context> contextProvider;

  private final Provider<AppBackupDataPort> dataPortProvider;

  private final Provider<TtsVoiceAssetPort> ttsVoiceAssetPortProvider;

  private final Provider<BackupParticipantRegistry> participantRegistryProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * Private, so create is the only way to obtain a factory; the providers are kept for the
   * factory's whole lifetime.
   */
  private AppBackupService_Factory(Provider<Context> contextProvider,
      Provider<AppBackupDataPort> dataPortProvider,
      Provider<TtsVoiceAssetPort> ttsVoiceAssetPortProvider,
      Provider<BackupParticipantRegistry> participantRegistryProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.contextProvider = contextProvider;
    this.dataPortProvider = dataPortProvider;
    this.ttsVoiceAssetPortProvider = ttsVoiceAssetPortProvider;
    this.participantRegistryProvider = participantRegistryProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public AppBackupService get() {
    // Dependencies are fetched here rather than in create, so nothing is resolved until a service
    // is actually requested.
    return newInstance(contextProvider.get(), dataPortProvider.get(), ttsVoiceAssetPortProvider.get(), participantRegistryProvider.get(), runtimeLoggerProvider.get());
  }

  public static AppBackupService_Factory create(Provider<Context> contextProvider,
      Provider<AppBackupDataPort> dataPortProvider,
      Provider<TtsVoiceAssetPort> ttsVoiceAssetPortProvider,
      Provider<BackupParticipantRegistry> participantRegistryProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new AppBackupService_Factory(contextProvider, dataPortProvider, ttsVoiceAssetPortProvider, participantRegistryProvider, runtimeLoggerProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold all five dependencies; the
   * argument order must match the constructor.
   */
  public static AppBackupService newInstance(Context context, AppBackupDataPort dataPort,
      TtsVoiceAssetPort ttsVoiceAssetPort, BackupParticipantRegistry participantRegistry,
      RuntimeLogger runtimeLogger) {
    return new AppBackupService(context, dataPort, ttsVoiceAssetPort, participantRegistry, runtimeLogger);
  }
}
