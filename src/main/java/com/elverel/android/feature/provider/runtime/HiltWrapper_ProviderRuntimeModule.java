package com.elverel.android.feature.provider.runtime;

import dagger.Module;

/**
 * Holds no bindings of its own. Its only job is to include ProviderRuntimeModule.
 */
@Module(
    includes = {
      ProviderRuntimeModule.class
    }
)
public final class HiltWrapper_ProviderRuntimeModule {
}
