/*
 * Supplies the Tts BackupParticipant to Dagger through BackupModule.INSTANCE, with a non-null
 * check, using one lazily created shared factory.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.backup.BackupParticipant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackupModule_ProvideTtsBackupParticipantFactory implements Factory<BackupParticipant> {
  @Override
  public BackupParticipant get() {
    return provideTtsBackupParticipant();
  }

  public static BackupModule_ProvideTtsBackupParticipantFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackupParticipant provideTtsBackupParticipant() {
    // checkNotNullFromProvides throws if the module method returns null, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(BackupModule.INSTANCE.provideTtsBackupParticipant());
  }

  private static final class InstanceHolder {
    static final BackupModule_ProvideTtsBackupParticipantFactory INSTANCE = new BackupModule_ProvideTtsBackupParticipantFactory();
  }
}
