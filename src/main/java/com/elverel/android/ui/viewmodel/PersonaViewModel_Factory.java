/*
 * Creates PersonaViewModel instances. create wraps a PersonaRepositoryPort provider, and get
 * resolves it on every call and passes the result to newInstance, which can also be used directly
 * with a ready repository.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.feature.persona.domain.PersonaRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersonaViewModel_Factory implements Factory<PersonaViewModel> {
  private final Provider<PersonaRepositoryPort> personaRepositoryProvider;

  /**
   * There is no null check here, so a null provider fails with a NullPointerException on the first
   * get call.
   */
  private PersonaViewModel_Factory(Provider<PersonaRepositoryPort> personaRepositoryProvider) {
    this.personaRepositoryProvider = personaRepositoryProvider;
  }

  @Override
  public PersonaViewModel get() {
    return newInstance(personaRepositoryProvider.get());
  }

  public static PersonaViewModel_Factory create(
      Provider<PersonaRepositoryPort> personaRepositoryProvider) {
    return new PersonaViewModel_Factory(personaRepositoryProvider);
  }

  public static PersonaViewModel newInstance(PersonaRepositoryPort personaRepository) {
    return new PersonaViewModel(personaRepository);
  }
}
