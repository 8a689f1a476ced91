/*
 * Provides the GeofenceRuleDao: get() obtains the ElveRelDatabase from its provider and hands it
 * to DatabaseModule.INSTANCE.provideGeofenceRuleDao. The factory holds only that provider and
 * repeats the lookup on every call.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.geofence.GeofenceRuleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideGeofenceRuleDaoFactory implements Factory<GeofenceRuleDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvideGeofenceRuleDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GeofenceRuleDao get() {
    // The database is resolved per call rather than captured once, so this class never keeps a
    // database reference.
    return provideGeofenceRuleDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideGeofenceRuleDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvideGeofenceRuleDaoFactory(databaseProvider);
  }

  public static GeofenceRuleDao provideGeofenceRuleDao(ElveRelDatabase database) {
    // Null from the module is rejected with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideGeofenceRuleDao(database));
  }
}
