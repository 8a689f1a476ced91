package com.elverel.android.di.hilt

import com.elverel.android.app.integration.qq.ConversationQqConversationPort
import com.elverel.android.app.integration.qq.RepositoryQqPlatformConfigPort
import com.elverel.android.feature.qq.data.NapCatLoginRepository
import com.elverel.android.feature.qq.domain.QqConversationPort
import com.elverel.android.feature.qq.domain.QqLoginRepositoryPort
import com.elverel.android.feature.qq.domain.QqPlatformConfigPort
import com.elverel.android.feature.qq.runtime.HiltQqRuntimeGraphFactory
import com.elverel.android.feature.qq.runtime.QqRuntimeGraphFactory

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The QQ login repository, and the bots, conversations and runtime graph the QQ message runtime works with. */
@Module
@InstallIn(SingletonComponent::class)
abstract class QqRepositoryPortModule {
    @Binds
    abstract fun bindQqLoginRepositoryPort(repository: NapCatLoginRepository): QqLoginRepositoryPort

    @Binds
    abstract fun bindQqPlatformConfigPort(port: RepositoryQqPlatformConfigPort): QqPlatformConfigPort

    @Binds
    abstract fun bindQqConversationPort(port: ConversationQqConversationPort): QqConversationPort

    @Binds
    abstract fun bindQqRuntimeGraphFactory(factory: HiltQqRuntimeGraphFactory): QqRuntimeGraphFactory
}
