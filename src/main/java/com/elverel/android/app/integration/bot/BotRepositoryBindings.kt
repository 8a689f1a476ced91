/*
 * Hilt module that exposes FeatureBotRepositoryPortAdapter as the app-wide BotRepositoryPort, so
 * consumers depend only on the port interface.
 */
package com.elverel.android.app.integration.bot

import com.elverel.android.feature.bot.data.FeatureBotRepositoryPortAdapter
import com.elverel.android.feature.bot.domain.BotRepositoryPort

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BotRepositoryBindings {

    /**
     * With singleton scope, every injection of BotRepositoryPort gets the same adapter instance.
     */
    @Provides
    @Singleton
    fun provideBotRepositoryPort(adapter: FeatureBotRepositoryPortAdapter): BotRepositoryPort = adapter
}
