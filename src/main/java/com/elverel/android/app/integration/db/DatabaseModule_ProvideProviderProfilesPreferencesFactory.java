/*
 * Supplies the SharedPreferences used for provider profiles by taking the application Context from
 * an injected provider and passing it to DatabaseModule.provideProviderProfilesPreferences. Every
 * get() call repeats that lookup, and the static method can also be called directly with a
 * Context.
 */
package com.elverel.android.app.integration.db;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideProviderProfilesPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> appContextProvider;

  private DatabaseModule_ProvideProviderProfilesPreferencesFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideProviderProfilesPreferences(appContextProvider.get());
  }

  public static DatabaseModule_ProvideProviderProfilesPreferencesFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideProviderProfilesPreferencesFactory(appContextProvider);
  }

  public static SharedPreferences provideProviderProfilesPreferences(Context appContext) {
    // A null from the module method raises an exception here instead of reaching the classes that
    // inject these preferences.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideProviderProfilesPreferences(appContext));
  }
}
