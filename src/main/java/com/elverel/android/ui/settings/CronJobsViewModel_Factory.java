/*
 * Assembles a CronJobsViewModel from seven dependencies: the cron job repository, its presentation
 * controller, the bot, conversation, config and provider repository ports, and a runtime logger.
 * create() captures one provider for each, get() resolves all seven on every call, and newInstance
 * passes them to the constructor in the same order. Nothing is cached here, so each view model
 * receives whatever instances the bindings yield at that moment.
 */
package com.elverel.android.ui.settings;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.bot.domain.BotRepositoryPort;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;
import com.elverel.android.feature.cron.domain.CronJobRepositoryPort;
import com.elverel.android.feature.cron.presentation.CronJobsPresentationController;
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CronJobsViewModel_Factory implements Factory<CronJobsViewModel> {
  /**
   * Supplies the cron job repository, the first constructor argument.
   */
  private final Provider<CronJobRepositoryPort> repositoryProvider;

  /**
   * Supplies the presentation controller, passed second.
   */
  private final Provider<CronJobsPresentationController> controllerProvider;

  private final Provider<BotRepositoryPort> botPortProvider;

  private final Provider<ConversationRepositoryPort> conversationPortProvider;

  private final Provider<ConfigRepositoryPort> configPortProvider;

  private final Provider<ProviderRepositoryPort> providerPortProvider;

  /**
   * Supplies the logger, passed last in every argument list.
   */
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * Private, so create() is the only way to build the factory; the fields keep the constructor's
   * parameter order.
   */
  private CronJobsViewModel_Factory(Provider<CronJobRepositoryPort> repositoryProvider,
      Provider<CronJobsPresentationController> controllerProvider,
      Provider<BotRepositoryPort> botPortProvider,
      Provider<ConversationRepositoryPort> conversationPortProvider,
      Provider<ConfigRepositoryPort> configPortProvider,
      Provider<ProviderRepositoryPort> providerPortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.controllerProvider = controllerProvider;
    this.botPortProvider = botPortProvider;
    this.conversationPortProvider = conversationPortProvider;
    this.configPortProvider = configPortProvider;
    this.providerPortProvider = providerPortProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public CronJobsViewModel get() {
    // Providers are queried left to right, so if an earlier one throws, the later ones are never
    // resolved and no view model is built.
    return newInstance(repositoryProvider.get(), controllerProvider.get(), botPortProvider.get(), conversationPortProvider.get(), configPortProvider.get(), providerPortProvider.get(), runtimeLoggerProvider.get());
  }

  public static CronJobsViewModel_Factory create(
      Provider<CronJobRepositoryPort> repositoryProvider,
      Provider<CronJobsPresentationController> controllerProvider,
      Provider<BotRepositoryPort> botPortProvider,
      Provider<ConversationRepositoryPort> conversationPortProvider,
      Provider<ConfigRepositoryPort> configPortProvider,
      Provider<ProviderRepositoryPort> providerPortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    // Passes all seven providers through unchanged, in constructor order.
    return new CronJobsViewModel_Factory(repositoryProvider, controllerProvider, botPortProvider, conversationPortProvider, configPortProvider, providerPortProvider, runtimeLoggerProvider);
  }

  /**
   * Builds the view model from already resolved dependencies, without going through the providers.
   */
  public static CronJobsViewModel newInstance(CronJobRepositoryPort repository,
      CronJobsPresentationController controller, BotRepositoryPort botPort,
      ConversationRepositoryPort conversationPort, ConfigRepositoryPort configPort,
      ProviderRepositoryPort providerPort, RuntimeLogger runtimeLogger) {
    return new CronJobsViewModel(repository, controller, botPort, conversationPort, configPort, providerPort, runtimeLogger);
  }
}
