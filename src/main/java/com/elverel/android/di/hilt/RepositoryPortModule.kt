/*
 * Every ConversationRepositoryPort in the singleton graph is this adapter, including the one the
 * plugin message send and stream ports write app messages to. The binding adds no scope.
 */
package com.elverel.android.di.hilt

import com.elverel.android.feature.conversation.data.FeatureConversationRepositoryPortAdapter
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds the conversation port to its Room-backed adapter. */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryPortModule {
    @Binds
    abstract fun bindConversationRepositoryPort(adapter: FeatureConversationRepositoryPortAdapter): ConversationRepositoryPort
}
