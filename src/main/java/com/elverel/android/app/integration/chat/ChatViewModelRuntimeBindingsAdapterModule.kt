/*
 * Hilt binding that supplies DefaultChatViewModelRuntimeBindingsAdapter wherever
 * ChatViewModelRuntimeBindingsAdapter is injected, as one instance per singleton component.
 */
package com.elverel.android.app.integration.chat

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ChatViewModelRuntimeBindingsAdapterModule {

    @Binds
    @Singleton
    abstract fun bindChatViewModelRuntimeBindingsAdapter(
        adapter: DefaultChatViewModelRuntimeBindingsAdapter
    ): ChatViewModelRuntimeBindingsAdapter
}
