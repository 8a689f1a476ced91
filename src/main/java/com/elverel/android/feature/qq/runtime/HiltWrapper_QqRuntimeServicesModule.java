/*
 * Adding this module to a component also adds QqRuntimeServicesModule's bindings.
 */
package com.elverel.android.feature.qq.runtime;

import dagger.Module;

@Module(
    includes = {
        QqRuntimeServicesModule.class
    }
)
public final class HiltWrapper_QqRuntimeServicesModule {
}
