/*
 * Empty Dagger module that only includes the RepositoryPortModule bindings.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = RepositoryPortModule.class
)
public final class HiltWrapper_RepositoryPortModule {
}
