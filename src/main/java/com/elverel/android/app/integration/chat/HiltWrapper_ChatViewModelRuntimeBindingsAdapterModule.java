/*
 * Module that brings ChatViewModelRuntimeBindingsAdapterModule into the dependency graph.
 */
package com.elverel.android.app.integration.chat;

import dagger.Module;

@Module(
    includes = {
      ChatViewModelRuntimeBindingsAdapterModule.class
    }
)
public final class HiltWrapper_ChatViewModelRuntimeBindingsAdapterModule {
}
