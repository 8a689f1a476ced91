/*
 * Module that brings ConfigRepositoryBindings into the dependency graph.
 */
package com.elverel.android.app.integration.config;

import dagger.Module;

@Module(
    includes = {
      ConfigRepositoryBindings.class
    }
)
public final class HiltWrapper_ConfigRepositoryBindings {
}
