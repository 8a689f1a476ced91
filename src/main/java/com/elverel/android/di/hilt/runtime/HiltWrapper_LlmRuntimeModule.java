package com.elverel.android.di.hilt.runtime;

/**
 * Includes LlmRuntimeModule; this wrapper declares no bindings of its own.
 */
@dagger.Module(
    includes = LlmRuntimeModule.class
)
public final class HiltWrapper_LlmRuntimeModule {
}
