/*
 * Gives Dagger a PluginStateEntryDao by resolving the ElveRelDatabase provider and delegating to
 * DatabaseModule.INSTANCE.providePluginStateEntryDao. Only the provider is stored, so the database
 * is requested lazily and each get() call repeats the lookup.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.PluginStateEntryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidePluginStateEntryDaoFactory implements Factory<PluginStateEntryDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvidePluginStateEntryDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PluginStateEntryDao get() {
    // A fresh provider lookup on every call; this factory never keeps a DAO from an earlier
    // request.
    return providePluginStateEntryDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePluginStateEntryDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePluginStateEntryDaoFactory(databaseProvider);
  }

  public static PluginStateEntryDao providePluginStateEntryDao(ElveRelDatabase database) {
    // A null module result throws here, so injected code can treat the DAO as always present.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePluginStateEntryDao(database));
  }
}
