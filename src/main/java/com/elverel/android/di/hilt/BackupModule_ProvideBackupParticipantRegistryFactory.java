/*
 * get() asks the provider for the participant set at call time, hands it to the module object's
 * method and rejects a null result. This class caches nothing, so each get() yields a new
 * registry.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.core.backup.BackupParticipant;
import com.elverel.android.core.backup.BackupParticipantRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

/**
 * Builds the registry from the participant set; hand-written in the shape Dagger generates.
 */
public final class BackupModule_ProvideBackupParticipantRegistryFactory implements Factory<BackupParticipantRegistry> {
  /**
   * A Provider instead of the set itself, so the set is obtained only when get() runs, not when
   * the factory is created.
   */
  private final Provider<Set<BackupParticipant>> participantsProvider;

  private BackupModule_ProvideBackupParticipantRegistryFactory(
      Provider<Set<BackupParticipant>> participantsProvider) {
    this.participantsProvider = participantsProvider;
  }

  @Override
  public BackupParticipantRegistry get() {
    return provideBackupParticipantRegistry(participantsProvider.get());
  }

  public static BackupModule_ProvideBackupParticipantRegistryFactory create(
      Provider<Set<BackupParticipant>> participantsProvider) {
    return new BackupModule_ProvideBackupParticipantRegistryFactory(participantsProvider);
  }

  /**
   * Static, so a caller that already holds the set can build the registry without a factory
   * instance.
   */
  public static BackupParticipantRegistry provideBackupParticipantRegistry(
      Set<BackupParticipant> participants) {
    return Preconditions.checkNotNullFromProvides(BackupModule.INSTANCE.provideBackupParticipantRegistry(participants));
  }
}
