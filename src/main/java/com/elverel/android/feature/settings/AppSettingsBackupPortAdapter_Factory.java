/*
 * Produces AppSettingsBackupPortAdapter objects from an AppBackupService and a
 * ConversationBackupService. The factory keeps the two providers passed to create, and on each get
 * resolves both and forwards them to newInstance, which calls the adapter constructor. newInstance
 * can also be called directly when both services are already at hand.
 */
package com.elverel.android.feature.settings;

import com.elverel.android.core.db.backup.AppBackupService;
import com.elverel.android.core.db.backup.ConversationBackupService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppSettingsBackupPortAdapter_Factory implements Factory<AppSettingsBackupPortAdapter> {
  private final Provider<AppBackupService> appBackupServiceProvider;

  private final Provider<ConversationBackupService> conversationBackupServiceProvider;

  private AppSettingsBackupPortAdapter_Factory(
      Provider<AppBackupService> appBackupServiceProvider,
      Provider<ConversationBackupService> conversationBackupServiceProvider) {
    this.appBackupServiceProvider = appBackupServiceProvider;
    this.conversationBackupServiceProvider = conversationBackupServiceProvider;
  }

  @Override
  public AppSettingsBackupPortAdapter get() {
    // The app backup service is resolved first, then the conversation backup service; a failure in
    // either provider propagates and no adapter is built.
    return newInstance(appBackupServiceProvider.get(), conversationBackupServiceProvider.get());
  }

  public static AppSettingsBackupPortAdapter_Factory create(
      Provider<AppBackupService> appBackupServiceProvider,
      Provider<ConversationBackupService> conversationBackupServiceProvider) {
    return new AppSettingsBackupPortAdapter_Factory(appBackupServiceProvider, conversationBackupServiceProvider);
  }

  public static AppSettingsBackupPortAdapter newInstance(AppBackupService appBackupService,
      ConversationBackupService conversationBackupService) {
    return new AppSettingsBackupPortAdapter(appBackupService, conversationBackupService);
  }
}
