/*
 * Has no bindings of its own; it only includes RuntimeServicesModule.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = RuntimeServicesModule.class
)
public final class HiltWrapper_RuntimeServicesModule {
}
