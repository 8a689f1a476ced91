package com.elverel.android.di.hilt.presentation;

import com.elverel.android.feature.voiceasset.api.TtsVoiceAssetPort;
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Supplies Dagger with the StateFlow of TTS voice reference assets. get() obtains a
 * TtsVoiceAssetPort from its provider and passes it to the static provideTtsVoiceAssets. That
 * method delegates to VoiceAssetPresentationCompatModule.INSTANCE and rejects a null result.
 */
public final class VoiceAssetPresentationCompatModule_ProvideTtsVoiceAssetsFactory implements Factory<StateFlow<List<TtsVoiceReferenceAsset>>> {
  /**
   * This provider is resolved on every get(), so the factory keeps neither the port nor the flow.
   */
  private final Provider<TtsVoiceAssetPort> ttsVoiceAssetPortProvider;

  private VoiceAssetPresentationCompatModule_ProvideTtsVoiceAssetsFactory(
      Provider<TtsVoiceAssetPort> ttsVoiceAssetPortProvider) {
    this.ttsVoiceAssetPortProvider = ttsVoiceAssetPortProvider;
  }

  @Override
  public StateFlow<List<TtsVoiceReferenceAsset>> get() {
    return provideTtsVoiceAssets(ttsVoiceAssetPortProvider.get());
  }

  /**
   * The private constructor leaves this method as the only way to obtain a factory bound to the
   * given provider.
   */
  public static VoiceAssetPresentationCompatModule_ProvideTtsVoiceAssetsFactory create(
      Provider<TtsVoiceAssetPort> ttsVoiceAssetPortProvider) {
    return new VoiceAssetPresentationCompatModule_ProvideTtsVoiceAssetsFactory(ttsVoiceAssetPortProvider);
  }

  public static StateFlow<List<TtsVoiceReferenceAsset>> provideTtsVoiceAssets(
      TtsVoiceAssetPort ttsVoiceAssetPort) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // consumers never see a null asset flow.
    return Preconditions.checkNotNullFromProvides(VoiceAssetPresentationCompatModule.INSTANCE.provideTtsVoiceAssets(ttsVoiceAssetPort));
  }
}
