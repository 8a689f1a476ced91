/*
 * Maps three QQ domain ports to their data-layer classes. The bindings carry no scope, so the
 * lifetime of each injected instance follows its implementing class.
 */
package com.elverel.android.di.hilt

import com.elverel.android.feature.qq.data.NapCatWebUiClient
import com.elverel.android.feature.qq.data.QqBridgeStateRepository
import com.elverel.android.feature.qq.data.QqRuntimeLogPresentationPort
import com.elverel.android.feature.qq.domain.QqBridgeStatePort
import com.elverel.android.feature.qq.domain.QqPresentationLogPort
import com.elverel.android.feature.qq.domain.QqWebUiCredentialPort

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The QQ bridge state, the NapCat WebUI credential and the QQ screens' log. */
@Module
@InstallIn(SingletonComponent::class)
abstract class QqPhase24PortModule {
    @Binds
    abstract fun bindQqBridgeStatePort(repository: QqBridgeStateRepository): QqBridgeStatePort

    /**
     * The WebUI client itself serves as the credential port, so credential calls reach that client
     * directly.
     */
    @Binds
    abstract fun bindQqWebUiCredentialPort(client: NapCatWebUiClient): QqWebUiCredentialPort

    @Binds
    abstract fun bindQqPresentationLogPort(port: QqRuntimeLogPresentationPort): QqPresentationLogPort
}
