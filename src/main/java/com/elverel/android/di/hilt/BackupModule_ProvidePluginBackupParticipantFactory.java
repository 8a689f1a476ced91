/*
 * Supplies the plugin BackupParticipant by asking BackupModule.INSTANCE for it. Nothing is cached
 * here, so each get() runs the module method again.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.backup.BackupParticipant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackupModule_ProvidePluginBackupParticipantFactory implements Factory<BackupParticipant> {
  @Override
  public BackupParticipant get() {
    return providePluginBackupParticipant();
  }

  public static BackupModule_ProvidePluginBackupParticipantFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackupParticipant providePluginBackupParticipant() {
    return Preconditions.checkNotNullFromProvides(BackupModule.INSTANCE.providePluginBackupParticipant());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized once, on the first create() call, which gives a lazily
     * built, stateless single factory.
     */
    static final BackupModule_ProvidePluginBackupParticipantFactory INSTANCE = new BackupModule_ProvidePluginBackupParticipantFactory();
  }
}
