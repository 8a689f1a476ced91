/*
 * Builds ConfigViewModel instances from seven injected dependency providers. create stores the
 * providers without resolving any of them. Each later get call asks every provider for a value, in
 * the view model constructor's parameter order, and passes the results to newInstance, which runs
 * the constructor. newInstance can also be called directly with ready-made dependencies, skipping
 * the providers.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.core.runtime.llm.LlmProviderProbePort;
import com.elverel.android.feature.bot.domain.BotRepositoryPort;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;
import com.elverel.android.feature.config.domain.Phase3DataTransactionService;
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort;
import com.elverel.android.feature.resource.domain.ResourceCenterPort;
import com.elverel.android.feature.voiceasset.api.model.TtsVoiceReferenceAsset;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public final class ConfigViewModel_Factory implements Factory<ConfigViewModel> {
  private final Provider<ConfigRepositoryPort> configRepositoryProvider;

  private final Provider<ProviderRepositoryPort> providerRepositoryProvider;

  private final Provider<BotRepositoryPort> botRepositoryProvider;

  private final Provider<ResourceCenterPort> resourceCenterPortProvider;

  /**
   * Supplies the StateFlow object itself, so the view model receives the flow of voice reference
   * assets rather than a list value read here at construction time.
   */
  private final Provider<StateFlow<List<TtsVoiceReferenceAsset>>> ttsVoiceAssetsFlowProvider;

  private final Provider<Phase3DataTransactionService> phase3DataTransactionServiceProvider;

  private final Provider<LlmProviderProbePort> llmProviderProbePortProvider;

  /**
   * Private, so create is the only way to build the factory from outside. The providers are stored
   * without checks, so a null provider surfaces as a NullPointerException only when get first
   * runs.
   */
  private ConfigViewModel_Factory(Provider<ConfigRepositoryPort> configRepositoryProvider,
      Provider<ProviderRepositoryPort> providerRepositoryProvider,
      Provider<BotRepositoryPort> botRepositoryProvider,
      Provider<ResourceCenterPort> resourceCenterPortProvider,
      Provider<StateFlow<List<TtsVoiceReferenceAsset>>> ttsVoiceAssetsFlowProvider,
      Provider<Phase3DataTransactionService> phase3DataTransactionServiceProvider,
      Provider<LlmProviderProbePort> llmProviderProbePortProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.botRepositoryProvider = botRepositoryProvider;
    this.resourceCenterPortProvider = resourceCenterPortProvider;
    this.ttsVoiceAssetsFlowProvider = ttsVoiceAssetsFlowProvider;
    this.phase3DataTransactionServiceProvider = phase3DataTransactionServiceProvider;
    this.llmProviderProbePortProvider = llmProviderProbePortProvider;
  }

  @Override
  public ConfigViewModel get() {
    // Java evaluates the seven arguments left to right, so the providers are queried in this
    // order. If one throws, the later ones are never asked and no view model is built. Every
    // successful call returns a new ConfigViewModel.
    return newInstance(configRepositoryProvider.get(), providerRepositoryProvider.get(), botRepositoryProvider.get(), resourceCenterPortProvider.get(), ttsVoiceAssetsFlowProvider.get(), phase3DataTransactionServiceProvider.get(), llmProviderProbePortProvider.get());
  }

  public static ConfigViewModel_Factory create(
      Provider<ConfigRepositoryPort> configRepositoryProvider,
      Provider<ProviderRepositoryPort> providerRepositoryProvider,
      Provider<BotRepositoryPort> botRepositoryProvider,
      Provider<ResourceCenterPort> resourceCenterPortProvider,
      Provider<StateFlow<List<TtsVoiceReferenceAsset>>> ttsVoiceAssetsFlowProvider,
      Provider<Phase3DataTransactionService> phase3DataTransactionServiceProvider,
      Provider<LlmProviderProbePort> llmProviderProbePortProvider) {
    return new ConfigViewModel_Factory(configRepositoryProvider, providerRepositoryProvider, botRepositoryProvider, resourceCenterPortProvider, ttsVoiceAssetsFlowProvider, phase3DataTransactionServiceProvider, llmProviderProbePortProvider);
  }

  /**
   * Takes already-resolved dependencies and forwards them by position to the ConfigViewModel
   * constructor, so its parameter order must match that constructor. It keeps no state and does no
   * checks.
   */
  public static ConfigViewModel newInstance(ConfigRepositoryPort configRepository,
      ProviderRepositoryPort providerRepository, BotRepositoryPort botRepository,
      ResourceCenterPort resourceCenterPort,
      StateFlow<List<TtsVoiceReferenceAsset>> ttsVoiceAssetsFlow,
      Phase3DataTransactionService phase3DataTransactionService,
      LlmProviderProbePort llmProviderProbePort) {
    return new ConfigViewModel(configRepository, providerRepository, botRepository, resourceCenterPort, ttsVoiceAssetsFlow, phase3DataTransactionService, llmProviderProbePort);
  }
}
