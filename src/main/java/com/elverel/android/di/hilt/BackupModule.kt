/*
 * Each @IntoSet method adds one FixedBackupParticipant, built from an id, a name and a coverage
 * value, to a single multibound Set<BackupParticipant>. provideBackupParticipantRegistry receives
 * that whole set and builds the registry from it. Adding a participant takes only another @IntoSet
 * method here.
 */
package com.elverel.android.di.hilt

import com.elverel.android.core.backup.BackupParticipant
import com.elverel.android.core.backup.BackupParticipantCoverage
import com.elverel.android.core.backup.BackupParticipantRegistry
import com.elverel.android.core.backup.FixedBackupParticipant

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

import javax.inject.Singleton

/**
 * The backup participants: personas, providers, the QQ login and TTS voices are in the app backup;
 * plugins and resource-center items are not yet.
 */
@Module
@InstallIn(SingletonComponent::class)
object BackupModule {
    @Provides
    @IntoSet
    fun providePersonaBackupParticipant(): BackupParticipant = FixedBackupParticipant("personas", "Personas", BackupParticipantCoverage.SUPPORTED)

    @Provides
    @IntoSet
    fun providePluginBackupParticipant(): BackupParticipant = FixedBackupParticipant("plugins", "Plugins", BackupParticipantCoverage.PLANNED)

    @Provides
    @IntoSet
    fun provideProviderBackupParticipant(): BackupParticipant = FixedBackupParticipant("providers", "Models", BackupParticipantCoverage.SUPPORTED)

    @Provides
    @IntoSet
    fun provideQqBackupParticipant(): BackupParticipant = FixedBackupParticipant("qq", "QQ login", BackupParticipantCoverage.SUPPORTED)

    @Provides
    @IntoSet
    fun provideResourceBackupParticipant(): BackupParticipant = FixedBackupParticipant("resources", "Resource center", BackupParticipantCoverage.PLANNED)

    @Provides
    @IntoSet
    fun provideTtsBackupParticipant(): BackupParticipant = FixedBackupParticipant("tts", "TTS voices", BackupParticipantCoverage.SUPPORTED)

    @Provides
    @Singleton
    fun provideBackupParticipantRegistry(participants: Set<@JvmSuppressWildcards BackupParticipant>): BackupParticipantRegistry =
        BackupParticipantRegistry(participants)
}
