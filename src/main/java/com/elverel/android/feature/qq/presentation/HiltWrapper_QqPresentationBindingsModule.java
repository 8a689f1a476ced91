/*
 * Adding this module to a component also adds QqPresentationBindingsModule's bindings.
 */
package com.elverel.android.feature.qq.presentation;

import dagger.Module;

@Module(
    includes = {
        QqPresentationBindingsModule.class
    }
)
public final class HiltWrapper_QqPresentationBindingsModule {
}
