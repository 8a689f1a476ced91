/*
 * Produces the PluginInstallAggregateDao by passing the ElveRelDatabase from its provider to
 * DatabaseModule.INSTANCE.providePluginInstallAggregateDao. The database is obtained lazily on
 * each get(), and no result is cached between calls.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.PluginInstallAggregateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidePluginInstallAggregateDaoFactory implements Factory<PluginInstallAggregateDao> {
  // The only state held; it is filled once through create() and read on every get().
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvidePluginInstallAggregateDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PluginInstallAggregateDao get() {
    // Resolving the provider inside get() delays any database request until a plugin install DAO
    // is actually needed.
    return providePluginInstallAggregateDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePluginInstallAggregateDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePluginInstallAggregateDaoFactory(databaseProvider);
  }

  public static PluginInstallAggregateDao providePluginInstallAggregateDao(
      ElveRelDatabase database) {
    // A null from the module throws here, keeping null out of the injection graph.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePluginInstallAggregateDao(database));
  }
}
