/*
 * Wraps PluginViewModelBindingsModule in a Dagger module that includes only that module.
 */
package com.elverel.android.di.hilt.presentation;

@dagger.Module(
    includes = {
        PluginViewModelBindingsModule.class
    }
)
public final class HiltWrapper_PluginViewModelBindingsModule {
}
