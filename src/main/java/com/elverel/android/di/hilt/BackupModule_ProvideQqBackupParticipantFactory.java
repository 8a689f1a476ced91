/*
 * Yields the Qq BackupParticipant from BackupModule.INSTANCE and fails if the module returns null.
 * get() and the static method share one path, and create() always returns the same stateless
 * instance.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.backup.BackupParticipant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackupModule_ProvideQqBackupParticipantFactory implements Factory<BackupParticipant> {
  @Override
  public BackupParticipant get() {
    return provideQqBackupParticipant();
  }

  public static BackupModule_ProvideQqBackupParticipantFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackupParticipant provideQqBackupParticipant() {
    return Preconditions.checkNotNullFromProvides(BackupModule.INSTANCE.provideQqBackupParticipant());
  }

  private static final class InstanceHolder {
    /**
     * Built on first use of InstanceHolder, not when the factory class itself loads.
     */
    static final BackupModule_ProvideQqBackupParticipantFactory INSTANCE = new BackupModule_ProvideQqBackupParticipantFactory();
  }
}
