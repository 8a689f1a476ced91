/*
 * Makes GeofenceRuntimeBindings' bindings available wherever this empty module is included.
 */
package com.elverel.android.feature.geofence.runtime;

@dagger.Module(
  includes = GeofenceRuntimeBindings.class
)
public final class HiltWrapper_GeofenceRuntimeBindings {
}
