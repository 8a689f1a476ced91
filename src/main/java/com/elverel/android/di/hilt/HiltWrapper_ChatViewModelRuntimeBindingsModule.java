/*
 * Bodyless Dagger module that includes ChatViewModelRuntimeBindingsModule and adds nothing else.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = ChatViewModelRuntimeBindingsModule.class
)
public final class HiltWrapper_ChatViewModelRuntimeBindingsModule {
}
