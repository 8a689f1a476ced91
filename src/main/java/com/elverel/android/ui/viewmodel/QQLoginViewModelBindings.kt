package com.elverel.android.ui.viewmodel

import com.elverel.android.feature.qq.domain.QqLoginRepositoryPort
import com.elverel.android.feature.qq.domain.QqPresentationLogPort
import com.elverel.android.feature.qq.domain.QqWebUiCredentialPort
import com.elverel.android.feature.qq.domain.model.NapCatLoginState

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

/** What the QQ login and account screens do: the login operations, a fresh WebUI login and the log. */
interface QQLoginViewModelBindings : QqLoginRepositoryPort {
    /** Logs in to the NapCat WebUI afresh (after the bridge restarted). */
    suspend fun reconnectWebUi()

    fun log(message: String)
}

class DefaultQQLoginViewModelBindings @Inject constructor(
    override val loginState: StateFlow<NapCatLoginState>,
    loginRepository: QqLoginRepositoryPort,
    private val webUiCredentialPort: QqWebUiCredentialPort,
    private val presentationLogPort: QqPresentationLogPort,
) : QQLoginViewModelBindings, QqLoginRepositoryPort by loginRepository {
    override suspend fun reconnectWebUi() {
        webUiCredentialPort.invalidate()
        webUiCredentialPort.credential()
    }

    override fun log(message: String) = presentationLogPort.log(message)
}
