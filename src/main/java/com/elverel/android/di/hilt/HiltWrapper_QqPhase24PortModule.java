/*
 * Wraps QqPhase24PortModule: there are no bindings here, only the include.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = QqPhase24PortModule.class
)
public final class HiltWrapper_QqPhase24PortModule {
}
