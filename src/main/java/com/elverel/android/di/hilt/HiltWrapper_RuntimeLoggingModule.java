/*
 * Empty module wrapper whose only job is to include RuntimeLoggingModule.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = RuntimeLoggingModule.class
)
public final class HiltWrapper_RuntimeLoggingModule {
}
