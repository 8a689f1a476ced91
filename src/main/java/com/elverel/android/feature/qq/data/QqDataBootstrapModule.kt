package com.elverel.android.feature.qq.data

import com.elverel.android.data.db.ElveRelDatabase
import com.elverel.android.data.db.SavedQqAccountDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The QQ data layer's table: the saved accounts' DAO from the app database. */
@Module
@InstallIn(SingletonComponent::class)
object QqDataBootstrapModule {
    @Provides
    fun provideSavedQqAccountDao(database: ElveRelDatabase): SavedQqAccountDao = database.savedQqAccountDao()
}
