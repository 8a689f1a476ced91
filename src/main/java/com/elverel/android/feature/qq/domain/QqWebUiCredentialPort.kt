package com.elverel.android.feature.qq.domain

/** The session credential of the NapCat WebUI, got with the runtime's WebUI token. */
interface QqWebUiCredentialPort {
    suspend fun credential(): String

    fun invalidate()
}
