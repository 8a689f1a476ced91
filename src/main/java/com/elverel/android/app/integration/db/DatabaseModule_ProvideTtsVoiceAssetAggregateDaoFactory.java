/*
 * Supplies a TtsVoiceAssetAggregateDao by taking an ElveRelDatabase from an injected provider and
 * passing it to DatabaseModule.provideTtsVoiceAssetAggregateDao. The database is resolved on every
 * get() call, and the static method lets callers that already hold a database skip the provider.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.TtsVoiceAssetAggregateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideTtsVoiceAssetAggregateDaoFactory implements Factory<TtsVoiceAssetAggregateDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvideTtsVoiceAssetAggregateDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TtsVoiceAssetAggregateDao get() {
    return provideTtsVoiceAssetAggregateDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideTtsVoiceAssetAggregateDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvideTtsVoiceAssetAggregateDaoFactory(databaseProvider);
  }

  public static TtsVoiceAssetAggregateDao provideTtsVoiceAssetAggregateDao(
      ElveRelDatabase database) {
    // Rejects a null DAO from the module method with an exception before it is handed to any
    // consumer.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTtsVoiceAssetAggregateDao(database));
  }
}
