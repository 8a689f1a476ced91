/*
 * Supplies the SharedPreferences returned by DatabaseModule.provideBotBindingsPreferences, passing
 * it the Context fetched from the provider on each get() call.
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
public final class DatabaseModule_ProvideBotBindingsPreferencesFactory implements Factory<SharedPreferences> {
  // Several factories in this package return a SharedPreferences, so the value type alone does not
  // say which store this is; only the module method called below does.
  private final Provider<Context> appContextProvider;

  private DatabaseModule_ProvideBotBindingsPreferencesFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideBotBindingsPreferences(appContextProvider.get());
  }

  public static DatabaseModule_ProvideBotBindingsPreferencesFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideBotBindingsPreferencesFactory(appContextProvider);
  }

  public static SharedPreferences provideBotBindingsPreferences(Context appContext) {
    // Rejects a null result with an exception before it can be injected anywhere.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBotBindingsPreferences(appContext));
  }
}
