/*
 * Bodyless module whose sole effect is to include QqRepositoryPortModule.
 */
package com.elverel.android.di.hilt;

@dagger.Module(
    includes = QqRepositoryPortModule.class
)
public final class HiltWrapper_QqRepositoryPortModule {
}
