/*
 * Connects Dagger to BackupModule.INSTANCE.provideProviderBackupParticipant. The value is
 * available through the factory's get() and also through a static call that needs no factory
 * object.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.backup.BackupParticipant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackupModule_ProvideProviderBackupParticipantFactory implements Factory<BackupParticipant> {
  @Override
  public BackupParticipant get() {
    return provideProviderBackupParticipant();
  }

  public static BackupModule_ProvideProviderBackupParticipantFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackupParticipant provideProviderBackupParticipant() {
    // A null from the module fails here with an exception, before any consumer sees it.
    return Preconditions.checkNotNullFromProvides(BackupModule.INSTANCE.provideProviderBackupParticipant());
  }

  private static final class InstanceHolder {
    static final BackupModule_ProvideProviderBackupParticipantFactory INSTANCE = new BackupModule_ProvideProviderBackupParticipantFactory();
  }
}
