/*
 * Binds the backup screen's port and the two backup data ports to their adapters, so injection
 * sites see only the api interfaces.
 */
package com.elverel.android.di.hilt.presentation

import com.elverel.android.feature.settings.AppBackupDataPortAdapter
import com.elverel.android.feature.settings.AppSettingsBackupPortAdapter
import com.elverel.android.feature.settings.ConversationBackupDataPortAdapter
import com.elverel.android.feature.settings.api.SettingsBackupPort
import com.elverel.android.feature.settings.api.backup.AppBackupDataPort
import com.elverel.android.feature.settings.api.backup.ConversationBackupDataPort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The backup screen's port and the data ports the backup services read and restore through. */
@Module
@InstallIn(SingletonComponent::class)
abstract class SettingsBackupPresentationModule {
    @Binds
    abstract fun bindSettingsBackupPort(adapter: AppSettingsBackupPortAdapter): SettingsBackupPort

    @Binds
    abstract fun bindAppBackupDataPort(adapter: AppBackupDataPortAdapter): AppBackupDataPort

    /**
     * Conversation data is bound apart from app data, so either adapter can be replaced alone.
     */
    @Binds
    abstract fun bindConversationBackupDataPort(adapter: ConversationBackupDataPortAdapter): ConversationBackupDataPort
}
