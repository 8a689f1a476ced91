/*
 * Creates VoiceCloneService instances whose only dependency is a RuntimeLogger, read from the
 * stored provider each time get runs.
 */
package com.elverel.android.feature.voiceasset.data;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VoiceCloneService_Factory implements Factory<VoiceCloneService> {
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private VoiceCloneService_Factory(Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public VoiceCloneService get() {
    return newInstance(runtimeLoggerProvider.get());
  }

  public static VoiceCloneService_Factory create(Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new VoiceCloneService_Factory(runtimeLoggerProvider);
  }

  /**
   * Lets callers with a logger already in hand build the service without a provider; get delegates
   * here too.
   */
  public static VoiceCloneService newInstance(RuntimeLogger runtimeLogger) {
    return new VoiceCloneService(runtimeLogger);
  }
}
