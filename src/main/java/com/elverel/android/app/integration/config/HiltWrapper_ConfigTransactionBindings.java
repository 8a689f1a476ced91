/*
 * Module that brings ConfigTransactionBindings into the dependency graph.
 */
package com.elverel.android.app.integration.config;

import dagger.Module;

@Module(
    includes = {
      ConfigTransactionBindings.class
    }
)
public final class HiltWrapper_ConfigTransactionBindings {
}
