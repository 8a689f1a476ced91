/*
 * Produces a BotAggregateDao: get() resolves the ElveRelDatabase provider and forwards the
 * database to DatabaseModule.INSTANCE.provideBotAggregateDao. Building the factory does not
 * request the database; that first happens on get().
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.BotAggregateDao;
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
public final class DatabaseModule_ProvideBotAggregateDaoFactory implements Factory<BotAggregateDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvideBotAggregateDaoFactory(Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BotAggregateDao get() {
    return provideBotAggregateDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideBotAggregateDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBotAggregateDaoFactory(databaseProvider);
  }

  public static BotAggregateDao provideBotAggregateDao(ElveRelDatabase database) {
    // The static form lets a caller that already holds a database get the DAO, with the same null
    // check, without creating a factory object.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBotAggregateDao(database));
  }
}
