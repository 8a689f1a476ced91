/*
 * Dagger factory that supplies a PersonaReferenceChecker. get pulls a BotRepositoryPort from its
 * provider and passes it to
 * ProfileReferenceCheckerBindings.INSTANCE.providePersonaReferenceChecker, which builds the
 * checker from that port.
 */
package com.elverel.android.app.integration.profile;

import com.elverel.android.core.common.profile.PersonaReferenceChecker;
import com.elverel.android.feature.bot.domain.BotRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProfileReferenceCheckerBindings_ProvidePersonaReferenceCheckerFactory implements Factory<PersonaReferenceChecker> {
  private final Provider<BotRepositoryPort> botRepositoryPortProvider;

  private ProfileReferenceCheckerBindings_ProvidePersonaReferenceCheckerFactory(
      Provider<BotRepositoryPort> botRepositoryPortProvider) {
    this.botRepositoryPortProvider = botRepositoryPortProvider;
  }

  @Override
  public PersonaReferenceChecker get() {
    // The BotRepositoryPort is fetched again on every call, and this factory caches neither the
    // port nor the checker, so each call goes back through the bindings object.
    return providePersonaReferenceChecker(botRepositoryPortProvider.get());
  }

  public static ProfileReferenceCheckerBindings_ProvidePersonaReferenceCheckerFactory create(
      Provider<BotRepositoryPort> botRepositoryPortProvider) {
    return new ProfileReferenceCheckerBindings_ProvidePersonaReferenceCheckerFactory(botRepositoryPortProvider);
  }

  public static PersonaReferenceChecker providePersonaReferenceChecker(
      BotRepositoryPort botRepositoryPort) {
    // A null from the binding method raises an exception here instead of reaching the consumer.
    return Preconditions.checkNotNullFromProvides(ProfileReferenceCheckerBindings.INSTANCE.providePersonaReferenceChecker(botRepositoryPort));
  }
}
