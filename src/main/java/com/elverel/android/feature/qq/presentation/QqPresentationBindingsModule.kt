/*
 * Tells the app-wide Hilt component which class to supply for the QQ login view-model bindings.
 */
package com.elverel.android.feature.qq.presentation

import com.elverel.android.ui.viewmodel.DefaultQQLoginViewModelBindings
import com.elverel.android.ui.viewmodel.QQLoginViewModelBindings

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class QqPresentationBindingsModule {
    /**
     * Injecting QQLoginViewModelBindings yields DefaultQQLoginViewModelBindings.
     */
    @Binds
    abstract fun bindQQLoginViewModelBindings(bindings: DefaultQQLoginViewModelBindings): QQLoginViewModelBindings
}
