/*
 * Supplies a ProviderAggregateDao by taking an ElveRelDatabase from an injected provider and
 * passing it to DatabaseModule.provideProviderAggregateDao. Every get() call asks the provider for
 * the database again; whether that is one shared instance depends on how that provider is bound.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.ProviderAggregateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideProviderAggregateDaoFactory implements Factory<ProviderAggregateDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvideProviderAggregateDaoFactory(Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProviderAggregateDao get() {
    return provideProviderAggregateDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideProviderAggregateDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvideProviderAggregateDaoFactory(databaseProvider);
  }

  public static ProviderAggregateDao provideProviderAggregateDao(ElveRelDatabase database) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing DAO fails
    // here and not later where it is used.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideProviderAggregateDao(database));
  }
}
