package com.elverel.android.di.hilt

import com.elverel.android.feature.qq.data.NapCatLoginRepository
import com.elverel.android.feature.qq.domain.QqLoginRepositoryPort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class QqRepositoryPortModule {
    @Binds
    abstract fun bindQqLoginRepositoryPort(repository: NapCatLoginRepository): QqLoginRepositoryPort
}
