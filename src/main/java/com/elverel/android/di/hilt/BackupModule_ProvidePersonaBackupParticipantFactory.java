/*
 * Hands the persona BackupParticipant to Dagger by calling providePersonaBackupParticipant on the
 * BackupModule.INSTANCE singleton. The factory has no fields, so create() returns one shared
 * instance, built lazily in InstanceHolder on first access.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.backup.BackupParticipant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackupModule_ProvidePersonaBackupParticipantFactory implements Factory<BackupParticipant> {
  @Override
  public BackupParticipant get() {
    return providePersonaBackupParticipant();
  }

  public static BackupModule_ProvidePersonaBackupParticipantFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackupParticipant providePersonaBackupParticipant() {
    // Throws rather than return null if the module yields no participant.
    return Preconditions.checkNotNullFromProvides(BackupModule.INSTANCE.providePersonaBackupParticipant());
  }

  private static final class InstanceHolder {
    static final BackupModule_ProvidePersonaBackupParticipantFactory INSTANCE = new BackupModule_ProvidePersonaBackupParticipantFactory();
  }
}
