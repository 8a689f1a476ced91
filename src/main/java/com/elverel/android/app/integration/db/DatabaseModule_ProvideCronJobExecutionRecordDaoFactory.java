/*
 * Supplies the CronJobExecutionRecordDao by resolving an ElveRelDatabase from its provider and
 * passing it to DatabaseModule.INSTANCE.provideCronJobExecutionRecordDao. The DAO is not cached
 * here, so each get() call asks the module again.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.cron.CronJobExecutionRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideCronJobExecutionRecordDaoFactory implements Factory<CronJobExecutionRecordDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvideCronJobExecutionRecordDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CronJobExecutionRecordDao get() {
    // The database is fetched at call time, which means this factory can be created before any
    // database exists.
    return provideCronJobExecutionRecordDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideCronJobExecutionRecordDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvideCronJobExecutionRecordDaoFactory(databaseProvider);
  }

  public static CronJobExecutionRecordDao provideCronJobExecutionRecordDao(
      ElveRelDatabase database) {
    // The static method performs the same null check as get(), so both routes reject a null DAO in
    // the same way.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCronJobExecutionRecordDao(database));
  }
}
