/*
 * Supplies SavedQqAccountDao for injection. Each get asks the database provider for the database
 * and passes it to QqDataBootstrapModule's provides method.
 */
package com.elverel.android.feature.qq.data;

import com.elverel.android.data.db.ElveRelDatabase;
import com.elverel.android.data.db.SavedQqAccountDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QqDataBootstrapModule_ProvideSavedQqAccountDaoFactory implements Factory<SavedQqAccountDao> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private QqDataBootstrapModule_ProvideSavedQqAccountDaoFactory(Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SavedQqAccountDao get() {
    // A new lookup happens on every call, because this factory keeps no cached DAO.
    return provideSavedQqAccountDao(databaseProvider.get());
  }

  public static QqDataBootstrapModule_ProvideSavedQqAccountDaoFactory create(Provider<ElveRelDatabase> databaseProvider) {
    return new QqDataBootstrapModule_ProvideSavedQqAccountDaoFactory(databaseProvider);
  }

  public static SavedQqAccountDao provideSavedQqAccountDao(ElveRelDatabase database) {
    // checkNotNullFromProvides throws if the module returns null instead of handing null to the
    // injection site.
    return Preconditions.checkNotNullFromProvides(QqDataBootstrapModule.INSTANCE.provideSavedQqAccountDao(database));
  }
}
