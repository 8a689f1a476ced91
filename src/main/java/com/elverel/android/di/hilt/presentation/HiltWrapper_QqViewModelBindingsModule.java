/*
 * Wraps QqViewModelBindingsModule in a Dagger module that includes only that module.
 */
package com.elverel.android.di.hilt.presentation;

@dagger.Module(
    includes = {
        QqViewModelBindingsModule.class
    }
)
public final class HiltWrapper_QqViewModelBindingsModule {
}
