/*
 * Dagger module that declares no bindings and only includes ResourceRepositoryBindings.
 */
package com.elverel.android.app.integration.resource;

import dagger.Module;

@Module(
    includes = ResourceRepositoryBindings.class
)
public final class HiltWrapper_ResourceRepositoryBindings {
}
