/*
 * Declares nothing itself and includes RuntimeNetworkModule into the graph.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = RuntimeNetworkModule.class
)
public final class HiltWrapper_RuntimeNetworkModule {
}
