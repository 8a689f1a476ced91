/*
 * Returns the SharedPreferences from DatabaseModule.provideConfigProfilesPreferences, fed the
 * application Context that get() pulls from its provider.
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
public final class DatabaseModule_ProvideConfigProfilesPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> appContextProvider;

  private DatabaseModule_ProvideConfigProfilesPreferencesFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each call goes back to the provider and the module method; the preferences object from an
    // earlier call is not remembered.
    return provideConfigProfilesPreferences(appContextProvider.get());
  }

  public static DatabaseModule_ProvideConfigProfilesPreferencesFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideConfigProfilesPreferencesFactory(appContextProvider);
  }

  public static SharedPreferences provideConfigProfilesPreferences(Context appContext) {
    // The null check makes a null module result fail at injection time rather than later, wherever
    // the preferences would first be used.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideConfigProfilesPreferences(appContext));
  }
}
