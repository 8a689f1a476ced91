/*
 * Declares nothing; its annotation pulls PluginRuntimeModule into the graph.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = PluginRuntimeModule.class
)
public final class HiltWrapper_PluginRuntimeModule {
}
