/*
 * Dagger module that adds PersonaRepositoryBindings to the graph through includes and declares no
 * bindings of its own.
 */
package com.elverel.android.app.integration.persona;

import dagger.Module;

@Module(
    includes = PersonaRepositoryBindings.class
)
public final class HiltWrapper_PersonaRepositoryBindings {
}
