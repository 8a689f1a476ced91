/*
 * Creates the ElveRelDatabase for injection by passing the application Context from its provider
 * to DatabaseModule.provideElveRelDatabase. Every DAO factory in this package takes its database
 * through a Provider<ElveRelDatabase>, which this Factory can fill.
 */
package com.elverel.android.app.integration.db;

import android.content.Context;

import com.elverel.android.data.db.ElveRelDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideElveRelDatabaseFactory implements Factory<ElveRelDatabase> {
  private final Provider<Context> appContextProvider;

  private DatabaseModule_ProvideElveRelDatabaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ElveRelDatabase get() {
    // Calling get() twice invokes the module method twice, since no result is kept in this class.
    return provideElveRelDatabase(appContextProvider.get());
  }

  public static DatabaseModule_ProvideElveRelDatabaseFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideElveRelDatabaseFactory(appContextProvider);
  }

  public static ElveRelDatabase provideElveRelDatabase(Context appContext) {
    // A null database from the module throws here, before any DAO factory can try to use it.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideElveRelDatabase(appContext));
  }
}
