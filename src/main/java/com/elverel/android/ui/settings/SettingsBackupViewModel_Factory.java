/*
 * Builds SettingsBackupViewModel instances for Dagger from a single SettingsBackupPort provider.
 * get resolves that provider and passes the port to newInstance, which calls the constructor.
 */
package com.elverel.android.ui.settings;

import com.elverel.android.feature.settings.api.SettingsBackupPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsBackupViewModel_Factory implements Factory<SettingsBackupViewModel> {
  private final Provider<SettingsBackupPort> backupPortProvider;

  private SettingsBackupViewModel_Factory(Provider<SettingsBackupPort> backupPortProvider) {
    this.backupPortProvider = backupPortProvider;
  }

  @Override
  public SettingsBackupViewModel get() {
    // The provider is asked on every call, so whether the port is shared depends on how it is
    // bound.
    return newInstance(backupPortProvider.get());
  }

  public static SettingsBackupViewModel_Factory create(
      Provider<SettingsBackupPort> backupPortProvider) {
    return new SettingsBackupViewModel_Factory(backupPortProvider);
  }

  public static SettingsBackupViewModel newInstance(SettingsBackupPort backupPort) {
    return new SettingsBackupViewModel(backupPort);
  }
}
