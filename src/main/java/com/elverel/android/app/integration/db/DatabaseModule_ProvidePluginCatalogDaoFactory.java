/*
 * Provides the PluginCatalogDao by fetching an ElveRelDatabase from its provider on each get() and
 * asking DatabaseModule.INSTANCE for the DAO. Nothing but the provider is stored, so repeated
 * calls repeat the full lookup.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.PluginCatalogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidePluginCatalogDaoFactory implements Factory<PluginCatalogDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvidePluginCatalogDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PluginCatalogDao get() {
    // The database is resolved here, at request time, not when the factory is built.
    return providePluginCatalogDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePluginCatalogDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePluginCatalogDaoFactory(databaseProvider);
  }

  public static PluginCatalogDao providePluginCatalogDao(ElveRelDatabase database) {
    // Throws if the module method returns null, so a null catalog DAO never reaches callers.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePluginCatalogDao(database));
  }
}
