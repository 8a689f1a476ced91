package com.elverel.android.feature.qq.data;

import dagger.Module;

/**
 * Holds no code; its only job is to pull QqDataBootstrapModule into the Dagger graph.
 */
@Module(
    includes = {
        QqDataBootstrapModule.class
    }
)
public final class HiltWrapper_QqDataBootstrapModule {
}
