/*
 * Dagger module that adds QqContainerBridgeStatePortModule to the graph through includes,
 * declaring nothing itself.
 */
package com.elverel.android.app.integration.qq;

import dagger.Module;

@Module(
    includes = QqContainerBridgeStatePortModule.class
)
public final class HiltWrapper_QqContainerBridgeStatePortModule {
}
