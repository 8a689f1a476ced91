/*
 * Dagger factory for ProviderReferenceChecker, which needs both a BotRepositoryPort and a
 * ConfigRepositoryPort, unlike the persona checker, which needs only the bot port. get resolves
 * both ports from their providers and passes them to
 * ProfileReferenceCheckerBindings.INSTANCE.provideProviderReferenceChecker. The result is checked
 * against null before it is returned.
 */
package com.elverel.android.app.integration.profile;

import com.elverel.android.core.common.profile.ProviderReferenceChecker;
import com.elverel.android.feature.bot.domain.BotRepositoryPort;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProfileReferenceCheckerBindings_ProvideProviderReferenceCheckerFactory implements Factory<ProviderReferenceChecker> {
  private final Provider<BotRepositoryPort> botRepositoryPortProvider;

  /**
   * The second dependency, which is resolved only when get runs, as is the bot port.
   */
  private final Provider<ConfigRepositoryPort> configRepositoryPortProvider;

  private ProfileReferenceCheckerBindings_ProvideProviderReferenceCheckerFactory(
      Provider<BotRepositoryPort> botRepositoryPortProvider,
      Provider<ConfigRepositoryPort> configRepositoryPortProvider) {
    this.botRepositoryPortProvider = botRepositoryPortProvider;
    this.configRepositoryPortProvider = configRepositoryPortProvider;
  }

  @Override
  public ProviderReferenceChecker get() {
    // The bot port is resolved first and the config port second. Both come fresh from their
    // providers on each call, and nothing is kept between calls.
    return provideProviderReferenceChecker(botRepositoryPortProvider.get(), configRepositoryPortProvider.get());
  }

  public static ProfileReferenceCheckerBindings_ProvideProviderReferenceCheckerFactory create(
      Provider<BotRepositoryPort> botRepositoryPortProvider,
      Provider<ConfigRepositoryPort> configRepositoryPortProvider) {
    return new ProfileReferenceCheckerBindings_ProvideProviderReferenceCheckerFactory(botRepositoryPortProvider, configRepositoryPortProvider);
  }

  public static ProviderReferenceChecker provideProviderReferenceChecker(
      BotRepositoryPort botRepositoryPort, ConfigRepositoryPort configRepositoryPort) {
    // The argument order matches the binding method's parameters, bot repository first and config
    // repository second. A null result throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(ProfileReferenceCheckerBindings.INSTANCE.provideProviderReferenceChecker(botRepositoryPort, configRepositoryPort));
  }
}
