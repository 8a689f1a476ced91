/*
 * Holds no bindings; it only pulls BackupModule into any component that includes it.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = BackupModule.class
)
public final class HiltWrapper_BackupModule {
}
