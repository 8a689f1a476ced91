/*
 * Produces the DownloadTaskStore from the app's ElveRelDatabase. get fetches the database from its
 * provider and passes it to the module's provideDownloadTaskStore. create is the only way to build
 * the factory, because the constructor is private.
 */
package com.elverel.android.download;

import com.elverel.android.data.db.ElveRelDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DownloadManagerModule_ProvideDownloadTaskStoreFactory implements Factory<DownloadTaskStore> {
  private final Provider<ElveRelDatabase> databaseProvider;

  private DownloadManagerModule_ProvideDownloadTaskStoreFactory(
      Provider<ElveRelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DownloadTaskStore get() {
    return provideDownloadTaskStore(databaseProvider.get());
  }

  public static DownloadManagerModule_ProvideDownloadTaskStoreFactory create(
      Provider<ElveRelDatabase> databaseProvider) {
    return new DownloadManagerModule_ProvideDownloadTaskStoreFactory(databaseProvider);
  }

  public static DownloadTaskStore provideDownloadTaskStore(ElveRelDatabase database) {
    // A null from the module is rejected with a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(DownloadManagerModule.INSTANCE.provideDownloadTaskStore(database));
  }
}
