/*
 * Gives Dagger a ConfigAggregateDao by resolving the ElveRelDatabase provider on each get() and
 * delegating to DatabaseModule.INSTANCE.provideConfigAggregateDao. No result is kept, so every
 * get() call runs the module method again.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ConfigAggregateDao;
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
public final class DatabaseModule_ProvideConfigAggregateDaoFactory implements Factory<ConfigAggregateDao> {
  // Held as a provider rather than as a database, so the database is requested lazily at the first
  // get() instead of when the factory is created.
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvideConfigAggregateDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ConfigAggregateDao get() {
    return provideConfigAggregateDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideConfigAggregateDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvideConfigAggregateDaoFactory(databaseProvider);
  }

  public static ConfigAggregateDao provideConfigAggregateDao(ElveRelDatabase database) {
    // A null from the module is turned into an immediate exception here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideConfigAggregateDao(database));
  }
}
