/*
 * Supplies FeaturePersonaRepositoryStore instances from four dependencies: a PersonaAggregateDao,
 * SharedPreferences, a PersonaReferenceChecker and a RuntimeLogger. Each is held as a provider and
 * resolved only inside get(), which then hands all four to newInstance in constructor order.
 */
package com.elverel.android.feature.persona.data;

import android.content.SharedPreferences;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.core.common.profile.PersonaReferenceChecker;
import com.elverel.android.data.db.PersonaAggregateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeaturePersonaRepositoryStore_Factory implements Factory<FeaturePersonaRepositoryStore> {
  private final Provider<PersonaAggregateDao> personaDaoProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<PersonaReferenceChecker> personaReferenceCheckerProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * The constructor is private, so instances come only from create, which passes the four
   * providers through in the same order.
   */
  private FeaturePersonaRepositoryStore_Factory(Provider<PersonaAggregateDao> personaDaoProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PersonaReferenceChecker> personaReferenceCheckerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.personaDaoProvider = personaDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.personaReferenceCheckerProvider = personaReferenceCheckerProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  /**
   * Resolves the providers left to right, DAO first and logger last, on every call. Each call
   * yields a new store, while whether the dependencies are shared follows their own binding
   * scopes.
   */
  @Override
  public FeaturePersonaRepositoryStore get() {
    return newInstance(personaDaoProvider.get(), preferencesProvider.get(), personaReferenceCheckerProvider.get(), runtimeLoggerProvider.get());
  }

  public static FeaturePersonaRepositoryStore_Factory create(
      Provider<PersonaAggregateDao> personaDaoProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<PersonaReferenceChecker> personaReferenceCheckerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new FeaturePersonaRepositoryStore_Factory(personaDaoProvider, preferencesProvider, personaReferenceCheckerProvider, runtimeLoggerProvider);
  }

  /**
   * Lets callers that already hold all four dependencies build a store without providers. The
   * arguments go straight to the constructor in this order.
   */
  public static FeaturePersonaRepositoryStore newInstance(PersonaAggregateDao personaDao,
      SharedPreferences preferences, PersonaReferenceChecker personaReferenceChecker,
      RuntimeLogger runtimeLogger) {
    return new FeaturePersonaRepositoryStore(personaDao, preferences, personaReferenceChecker, runtimeLogger);
  }
}
