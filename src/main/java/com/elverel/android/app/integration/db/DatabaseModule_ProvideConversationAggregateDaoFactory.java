/*
 * Provides the ConversationAggregateDao for injection. Control runs from get() to the database
 * provider, then to the static provider method, then to DatabaseModule.INSTANCE, and finally
 * through a null check before the DAO is returned. No state is held besides the database provider.
 */
package com.elverel.android.app.integration.db;

import com.elverel.android.data.db.ConversationAggregateDao;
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
public final class DatabaseModule_ProvideConversationAggregateDaoFactory implements Factory<ConversationAggregateDao> {
  // The shared ElveRelDatabase source; it is read once per get() call and never stored as a
  // database.
  private final Provider<ElveRelDatabase> databaseProvider;

  private DatabaseModule_ProvideConversationAggregateDaoFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ConversationAggregateDao get() {
    return provideConversationAggregateDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideConversationAggregateDaoFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DatabaseModule_ProvideConversationAggregateDaoFactory(databaseProvider);
  }

  public static ConversationAggregateDao provideConversationAggregateDao(ElveRelDatabase database) {
    // Throws if the module returns null, so callers can rely on a non-null DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideConversationAggregateDao(database));
  }
}
