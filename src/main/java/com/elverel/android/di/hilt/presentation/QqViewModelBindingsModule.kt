/*
 * Each provider reads a property or method off the injected QQ port, so view models receive the
 * port's flows and saver instead of the port itself.
 */
package com.elverel.android.di.hilt.presentation

import com.elverel.android.di.hilt.BridgeConfigSaver
import com.elverel.android.feature.qq.domain.QqBridgeStatePort
import com.elverel.android.feature.qq.domain.QqLoginRepositoryPort
import com.elverel.android.feature.qq.domain.model.NapCatBridgeConfig
import com.elverel.android.feature.qq.domain.model.NapCatLoginState
import com.elverel.android.feature.qq.domain.model.NapCatRuntimeState

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Qualifier

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow

/** The login state the bot editor reads; it is the login repository's same flow. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BotLoginState

/** What the QQ login, bot and bridge view models read from the QQ ports. */
@Module
@InstallIn(SingletonComponent::class)
object QqViewModelBindingsModule {
    /**
     * This qualified binding and the unqualified one below return the same loginState; the
     * qualifier only gives the bot editor a separate key, since two unqualified
     * StateFlow<NapCatLoginState> bindings would clash.
     */
    @Provides
    @BotLoginState
    fun provideBotLoginState(loginRepository: QqLoginRepositoryPort): StateFlow<NapCatLoginState> =
        loginRepository.loginState

    @Provides
    fun provideQqLoginState(loginRepository: QqLoginRepositoryPort): StateFlow<NapCatLoginState> =
        loginRepository.loginState

    @Provides
    fun provideBridgeConfig(bridgeStatePort: QqBridgeStatePort): StateFlow<NapCatBridgeConfig> = bridgeStatePort.config

    @Provides
    fun provideBridgeRuntimeState(bridgeStatePort: QqBridgeStatePort): StateFlow<NapCatRuntimeState> =
        bridgeStatePort.runtimeState

    /**
     * The saver holds a bound reference to saveConfig, so saving goes to the port instance
     * injected here.
     */
    @Provides
    fun provideBridgeConfigSaver(bridgeStatePort: QqBridgeStatePort): BridgeConfigSaver =
        BridgeConfigSaver(bridgeStatePort::saveConfig)

    /**
     * Every unqualified CoroutineDispatcher injection in the singleton component receives
     * Dispatchers.IO; a second unqualified dispatcher binding would be a duplicate.
     */
    @Provides
    fun provideQqPresentationIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
