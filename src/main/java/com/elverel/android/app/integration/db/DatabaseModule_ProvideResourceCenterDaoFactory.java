/*
 * Supplies a ResourceCenterDao by taking an ElveRelDatabase from an injected provider and passing
 * it to DatabaseModule.provideResourceCenterDao. create() stores the provider, and get() resolves
 * the database on each call before it delegates to the static method.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.resource.ResourceCenterDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideResourceCenterDaoFactory implements Factory<ResourceCenterDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvideResourceCenterDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ResourceCenterDao get() {
    return provideResourceCenterDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideResourceCenterDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvideResourceCenterDaoFactory(databaseProvider);
  }

  public static ResourceCenterDao provideResourceCenterDao(ElveRelDatabase database) {
    // The module method's result is checked for null here, so a null DAO throws at injection time.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideResourceCenterDao(database));
  }
}
