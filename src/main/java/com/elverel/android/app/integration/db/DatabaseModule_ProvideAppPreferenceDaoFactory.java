/*
 * Hands out the AppPreferenceDao by taking an ElveRelDatabase from its provider and asking the
 * DatabaseModule singleton INSTANCE for the DAO. The database is looked up only when get() runs,
 * and every call repeats that lookup, since this class stores nothing but the provider.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.AppPreferenceDao;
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
public final class DatabaseModule_ProvideAppPreferenceDaoFactory implements Factory<AppPreferenceDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvideAppPreferenceDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AppPreferenceDao get() {
    return provideAppPreferenceDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideAppPreferenceDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvideAppPreferenceDaoFactory(databaseProvider);
  }

  public static AppPreferenceDao provideAppPreferenceDao(ElveRelDatabase database) {
    // A null result from the module method throws here, so injected users never receive a null
    // DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppPreferenceDao(database));
  }
}
