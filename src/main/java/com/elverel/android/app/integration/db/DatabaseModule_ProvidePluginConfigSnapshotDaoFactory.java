/*
 * Supplies the PluginConfigSnapshotDao: get() resolves the database provider, then the static
 * method asks DatabaseModule.INSTANCE for the DAO and checks it for null. The class keeps no DAO
 * or database, only the provider given to create().
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.PluginConfigSnapshotDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidePluginConfigSnapshotDaoFactory implements Factory<PluginConfigSnapshotDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvidePluginConfigSnapshotDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PluginConfigSnapshotDao get() {
    // Every call goes through the provider again, so the result depends on what that provider
    // returns at that moment.
    return providePluginConfigSnapshotDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePluginConfigSnapshotDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePluginConfigSnapshotDaoFactory(databaseProvider);
  }

  public static PluginConfigSnapshotDao providePluginConfigSnapshotDao(ElveRelDatabase database) {
    // Shared by get() and direct callers, so both paths apply the same null check to the module's
    // result.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePluginConfigSnapshotDao(database));
  }
}
