/*
 * Empty Dagger module whose only role is to include AppDispatchersModule.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = AppDispatchersModule.class
)
public final class HiltWrapper_AppDispatchersModule {
}
