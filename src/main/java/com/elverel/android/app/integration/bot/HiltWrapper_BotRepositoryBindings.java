/*
 * Module that brings BotRepositoryBindings into the dependency graph.
 */
package com.elverel.android.app.integration.bot;

import dagger.Module;

@Module(
    includes = {
      BotRepositoryBindings.class
    }
)
public final class HiltWrapper_BotRepositoryBindings {
}
