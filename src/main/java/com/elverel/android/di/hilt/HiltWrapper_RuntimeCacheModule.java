/*
 * Carries no bindings; including it pulls in RuntimeCacheModule.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = RuntimeCacheModule.class
)
public final class HiltWrapper_RuntimeCacheModule {
}
