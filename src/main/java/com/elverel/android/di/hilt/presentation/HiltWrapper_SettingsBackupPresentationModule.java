/*
 * Wraps SettingsBackupPresentationModule in a Dagger module that includes only that module.
 */
package com.elverel.android.di.hilt.presentation;

@dagger.Module(
    includes = {
        SettingsBackupPresentationModule.class
    }
)
public final class HiltWrapper_SettingsBackupPresentationModule {
}
