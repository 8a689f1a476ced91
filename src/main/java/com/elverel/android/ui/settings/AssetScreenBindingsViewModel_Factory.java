/*
 * Creates AssetScreenBindingsViewModel from a provider runtime port and a voice clone runtime
 * port. create() stores the two providers; get() resolves both on every call and passes them to
 * newInstance, which calls the constructor directly.
 */
package com.elverel.android.ui.settings;

import com.elverel.android.feature.provider.api.runtime.ProviderRuntimePort;
import com.elverel.android.feature.voiceasset.api.VoiceCloneRuntimePort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssetScreenBindingsViewModel_Factory implements Factory<AssetScreenBindingsViewModel> {
  /**
   * Resolved freshly on each get(); whether view models share one port depends on its binding's
   * scope.
   */
  private final Provider<ProviderRuntimePort> providerRuntimePortProvider;

  private final Provider<VoiceCloneRuntimePort> voiceCloneRuntimePortProvider;

  private AssetScreenBindingsViewModel_Factory(
      Provider<ProviderRuntimePort> providerRuntimePortProvider,
      Provider<VoiceCloneRuntimePort> voiceCloneRuntimePortProvider) {
    this.providerRuntimePortProvider = providerRuntimePortProvider;
    this.voiceCloneRuntimePortProvider = voiceCloneRuntimePortProvider;
  }

  @Override
  public AssetScreenBindingsViewModel get() {
    // Order matches the constructor: provider runtime port first, voice clone port second.
    return newInstance(providerRuntimePortProvider.get(), voiceCloneRuntimePortProvider.get());
  }

  public static AssetScreenBindingsViewModel_Factory create(
      Provider<ProviderRuntimePort> providerRuntimePortProvider,
      Provider<VoiceCloneRuntimePort> voiceCloneRuntimePortProvider) {
    return new AssetScreenBindingsViewModel_Factory(providerRuntimePortProvider, voiceCloneRuntimePortProvider);
  }

  /**
   * Builds the view model from ports the caller already holds, bypassing the providers.
   */
  public static AssetScreenBindingsViewModel newInstance(ProviderRuntimePort providerRuntimePort,
      VoiceCloneRuntimePort voiceCloneRuntimePort) {
    return new AssetScreenBindingsViewModel(providerRuntimePort, voiceCloneRuntimePort);
  }
}
