/*
 * Creates LlmMediaService objects for Dagger, passing each one the AudioRuntimePort its stored
 * provider returns.
 */
package com.elverel.android.core.runtime.llm;

import com.elverel.android.core.runtime.audio.AudioRuntimePort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LlmMediaService_Factory implements Factory<LlmMediaService> {
  private final Provider<AudioRuntimePort> audioRuntimePortProvider;

  private LlmMediaService_Factory(Provider<AudioRuntimePort> audioRuntimePortProvider) {
    this.audioRuntimePortProvider = audioRuntimePortProvider;
  }

  @Override
  public LlmMediaService get() {
    // Builds a new service per call, and the factory keeps no reference to what it returns.
    return newInstance(audioRuntimePortProvider.get());
  }

  public static LlmMediaService_Factory create(
      Provider<AudioRuntimePort> audioRuntimePortProvider) {
    return new LlmMediaService_Factory(audioRuntimePortProvider);
  }

  /**
   * Bypasses the provider for callers that already hold an audio port.
   */
  public static LlmMediaService newInstance(AudioRuntimePort audioRuntimePort) {
    return new LlmMediaService(audioRuntimePort);
  }
}
