/*
 * Dagger module that adds ProviderRepositoryBindings to the graph through includes, declaring
 * nothing itself.
 */
package com.elverel.android.app.integration.provider;

import dagger.Module;

@Module(
    includes = ProviderRepositoryBindings.class
)
public final class HiltWrapper_ProviderRepositoryBindings {
}
