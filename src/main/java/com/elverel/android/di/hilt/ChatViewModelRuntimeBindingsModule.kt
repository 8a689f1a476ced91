/*
 * Binds the ChatViewModelRuntimeBindings interface to DefaultChatViewModelRuntimeBindings; neither
 * is scoped, so each injection of the interface gets a new instance.
 */
package com.elverel.android.di.hilt

import com.elverel.android.ui.viewmodel.ChatViewModelRuntimeBindings

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ChatViewModelRuntimeBindingsModule {
    @Binds
    abstract fun bindChatViewModelRuntimeBindings(bindings: DefaultChatViewModelRuntimeBindings): ChatViewModelRuntimeBindings
}
