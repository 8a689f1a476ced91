/*
 * Dagger factory that supplies a PersonaRepositoryPort. On each get call it fetches a
 * FeaturePersonaRepositoryPortAdapter from its provider and passes it to
 * PersonaRepositoryBindings.INSTANCE.providePersonaRepositoryPort, which maps the adapter to the
 * port type.
 */
package com.elverel.android.app.integration.persona;

import com.elverel.android.feature.persona.data.FeaturePersonaRepositoryPortAdapter;
import com.elverel.android.feature.persona.domain.PersonaRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PersonaRepositoryBindings_ProvidePersonaRepositoryPortFactory implements Factory<PersonaRepositoryPort> {
  private final Provider<FeaturePersonaRepositoryPortAdapter> adapterProvider;

  private PersonaRepositoryBindings_ProvidePersonaRepositoryPortFactory(
      Provider<FeaturePersonaRepositoryPortAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PersonaRepositoryPort get() {
    // The adapter is resolved here on each call, not in create, so whatever scoping the adapter's
    // provider applies decides whether calls share one adapter; this factory caches nothing
    // itself.
    return providePersonaRepositoryPort(adapterProvider.get());
  }

  public static PersonaRepositoryBindings_ProvidePersonaRepositoryPortFactory create(
      Provider<FeaturePersonaRepositoryPortAdapter> adapterProvider) {
    return new PersonaRepositoryBindings_ProvidePersonaRepositoryPortFactory(adapterProvider);
  }

  public static PersonaRepositoryPort providePersonaRepositoryPort(
      FeaturePersonaRepositoryPortAdapter adapter) {
    // checkNotNullFromProvides turns a null return from the binding method into an exception, so
    // consumers of PersonaRepositoryPort never receive null.
    return Preconditions.checkNotNullFromProvides(PersonaRepositoryBindings.INSTANCE.providePersonaRepositoryPort(adapter));
  }
}
