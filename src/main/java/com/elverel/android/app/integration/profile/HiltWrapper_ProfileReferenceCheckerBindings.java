/*
 * Dagger module that adds ProfileReferenceCheckerBindings to the graph through includes, declaring
 * nothing itself.
 */
package com.elverel.android.app.integration.profile;

import dagger.Module;

@Module(
    includes = ProfileReferenceCheckerBindings.class
)
public final class HiltWrapper_ProfileReferenceCheckerBindings {
}
