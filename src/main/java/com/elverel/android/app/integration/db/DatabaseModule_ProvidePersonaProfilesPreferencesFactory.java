/*
 * Returns the SharedPreferences produced by DatabaseModule.providePersonaProfilesPreferences,
 * built from the application Context that get() takes from its provider.
 */
package com.elverel.android.app.integration.db;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidePersonaProfilesPreferencesFactory implements Factory<SharedPreferences> {
  // Like the other preferences factories here, this one returns a plain SharedPreferences, so
  // which store it supplies is decided by the module method below, not by the type.
  private final Provider<Context> appContextProvider;

  private DatabaseModule_ProvidePersonaProfilesPreferencesFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SharedPreferences get() {
    // No preferences object is cached; every call runs the provider and the module method again.
    return providePersonaProfilesPreferences(appContextProvider.get());
  }

  public static DatabaseModule_ProvidePersonaProfilesPreferencesFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvidePersonaProfilesPreferencesFactory(appContextProvider);
  }

  public static SharedPreferences providePersonaProfilesPreferences(Context appContext) {
    // Rejects a null module result with an exception at injection time.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePersonaProfilesPreferences(appContext));
  }
}
