/*
 * Registers DatabaseModule with the dependency graph by including it in an otherwise empty module.
 */
package com.elverel.android.app.integration.db;

@dagger.Module(
    includes = {
        DatabaseModule.class
    }
)
public final class HiltWrapper_DatabaseModule {
}
