/*
 * Provides the resource BackupParticipant. get() forwards to the static method, which calls
 * BackupModule.INSTANCE and null-checks the value. No state is held, so the single instance kept
 * in the holder is shared.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.backup.BackupParticipant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackupModule_ProvideResourceBackupParticipantFactory implements Factory<BackupParticipant> {
  @Override
  public BackupParticipant get() {
    return provideResourceBackupParticipant();
  }

  public static BackupModule_ProvideResourceBackupParticipantFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackupParticipant provideResourceBackupParticipant() {
    // This class caches nothing, so each call reaches the module again.
    return Preconditions.checkNotNullFromProvides(BackupModule.INSTANCE.provideResourceBackupParticipant());
  }

  private static final class InstanceHolder {
    static final BackupModule_ProvideResourceBackupParticipantFactory INSTANCE = new BackupModule_ProvideResourceBackupParticipantFactory();
  }
}
