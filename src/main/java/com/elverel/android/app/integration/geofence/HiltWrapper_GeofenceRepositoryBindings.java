/*
 * Registers GeofenceRepositoryBindings with the dependency graph by including it in an otherwise
 * empty module.
 */
package com.elverel.android.app.integration.geofence;

@dagger.Module(
    includes = {
        GeofenceRepositoryBindings.class
    }
)
public final class HiltWrapper_GeofenceRepositoryBindings {
}
