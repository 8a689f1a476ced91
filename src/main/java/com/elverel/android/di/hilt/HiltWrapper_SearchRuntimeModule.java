/*
 * Empty Dagger module that includes SearchRuntimeModule and nothing more.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = SearchRuntimeModule.class
)
public final class HiltWrapper_SearchRuntimeModule {
}
