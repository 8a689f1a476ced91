/*
 * Gives Dagger a PersonaAggregateDao by resolving the ElveRelDatabase provider when get() is
 * called and delegating to DatabaseModule.INSTANCE.providePersonaAggregateDao. Since only the
 * provider is stored, the database is requested lazily and the DAO is fetched anew on each call.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.PersonaAggregateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidePersonaAggregateDaoFactory implements Factory<PersonaAggregateDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvidePersonaAggregateDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PersonaAggregateDao get() {
    // Reads the database provider each time, so whatever instance that provider returns is the one
    // the DAO comes from.
    return providePersonaAggregateDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePersonaAggregateDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePersonaAggregateDaoFactory(databaseProvider);
  }

  public static PersonaAggregateDao providePersonaAggregateDao(ElveRelDatabase database) {
    // A null DAO from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePersonaAggregateDao(database));
  }
}
