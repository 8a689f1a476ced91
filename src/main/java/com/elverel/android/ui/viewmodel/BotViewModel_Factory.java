/*
 * Builds BotViewModel instances for Dagger from six dependencies: the bot, config, provider and
 * persona repository ports, a StateFlow of NapCatLoginState, and a Phase3DataTransactionService.
 * create stores one provider for each dependency. get resolves all six and passes them to
 * newInstance, which calls the BotViewModel constructor directly. newInstance can also be called
 * with ready-made objects, which skips the providers entirely.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.feature.bot.domain.BotRepositoryPort;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;
import com.elverel.android.feature.config.domain.Phase3DataTransactionService;
import com.elverel.android.feature.persona.domain.PersonaRepositoryPort;
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort;
import com.elverel.android.feature.qq.domain.model.NapCatLoginState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class BotViewModel_Factory implements Factory<BotViewModel> {
  private final Provider<BotRepositoryPort> botRepositoryProvider;

  private final Provider<ConfigRepositoryPort> configRepositoryProvider;

  private final Provider<ProviderRepositoryPort> providerRepositoryProvider;

  private final Provider<PersonaRepositoryPort> personaRepositoryProvider;

  /**
   * Supplies a StateFlow, whose current value can change over time, rather than a single
   * login-state snapshot.
   */
  private final Provider<StateFlow<NapCatLoginState>> loginStateFlowProvider;

  private final Provider<Phase3DataTransactionService> phase3DataTransactionServiceProvider;

  /**
   * Private, so instances are made only through create.
   */
  private BotViewModel_Factory(Provider<BotRepositoryPort> botRepositoryProvider,
      Provider<ConfigRepositoryPort> configRepositoryProvider,
      Provider<ProviderRepositoryPort> providerRepositoryProvider,
      Provider<PersonaRepositoryPort> personaRepositoryProvider,
      Provider<StateFlow<NapCatLoginState>> loginStateFlowProvider,
      Provider<Phase3DataTransactionService> phase3DataTransactionServiceProvider) {
    this.botRepositoryProvider = botRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.personaRepositoryProvider = personaRepositoryProvider;
    this.loginStateFlowProvider = loginStateFlowProvider;
    this.phase3DataTransactionServiceProvider = phase3DataTransactionServiceProvider;
  }

  @Override
  public BotViewModel get() {
    // The six providers are resolved left to right, in constructor order, once per call. If any
    // provider throws, construction stops before a view model exists.
    return newInstance(botRepositoryProvider.get(), configRepositoryProvider.get(), providerRepositoryProvider.get(), personaRepositoryProvider.get(), loginStateFlowProvider.get(), phase3DataTransactionServiceProvider.get());
  }

  /**
   * Takes providers rather than instances, so nothing is resolved until get is called.
   */
  public static BotViewModel_Factory create(Provider<BotRepositoryPort> botRepositoryProvider,
      Provider<ConfigRepositoryPort> configRepositoryProvider,
      Provider<ProviderRepositoryPort> providerRepositoryProvider,
      Provider<PersonaRepositoryPort> personaRepositoryProvider,
      Provider<StateFlow<NapCatLoginState>> loginStateFlowProvider,
      Provider<Phase3DataTransactionService> phase3DataTransactionServiceProvider) {
    return new BotViewModel_Factory(botRepositoryProvider, configRepositoryProvider, providerRepositoryProvider, personaRepositoryProvider, loginStateFlowProvider, phase3DataTransactionServiceProvider);
  }

  /**
   * Parameter order mirrors the BotViewModel constructor. Every parameter type differs, so passing
   * arguments in the wrong order fails to compile.
   */
  public static BotViewModel newInstance(BotRepositoryPort botRepository,
      ConfigRepositoryPort configRepository, ProviderRepositoryPort providerRepository,
      PersonaRepositoryPort personaRepository, StateFlow<NapCatLoginState> loginStateFlow,
      Phase3DataTransactionService phase3DataTransactionService) {
    return new BotViewModel(botRepository, configRepository, providerRepository, personaRepository, loginStateFlow, phase3DataTransactionService);
  }
}
