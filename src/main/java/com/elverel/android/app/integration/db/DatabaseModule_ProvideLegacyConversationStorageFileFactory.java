/*
 * Supplies a java.io.File for the legacy conversation storage by passing the application Context
 * from its provider to DatabaseModule.provideLegacyConversationStorageFile. This class itself
 * neither creates nor reads the file; it only passes along what the module method returns.
 */
package com.elverel.android.app.integration.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.File;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideLegacyConversationStorageFileFactory implements Factory<File> {
  private final Provider<Context> appContextProvider;

  private DatabaseModule_ProvideLegacyConversationStorageFileFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public File get() {
    // A new lookup runs on every call; no File is kept between calls.
    return provideLegacyConversationStorageFile(appContextProvider.get());
  }

  public static DatabaseModule_ProvideLegacyConversationStorageFileFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideLegacyConversationStorageFileFactory(appContextProvider);
  }

  public static File provideLegacyConversationStorageFile(Context appContext) {
    // The null check guarantees the injected File reference is non-null; it says nothing about
    // whether the file exists on disk.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLegacyConversationStorageFile(appContext));
  }
}
