package com.elverel.android.di.hilt

import com.elverel.android.core.runtime.session.SessionLockCoordinator

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/** One session lock coordinator is shared by the app chat and the QQ message runtime. */
@Module
@InstallIn(SingletonComponent::class)
object RuntimeServicesModule {
    @Provides
    @Singleton
    fun provideSessionLockCoordinator(): SessionLockCoordinator = SessionLockCoordinator()
}
