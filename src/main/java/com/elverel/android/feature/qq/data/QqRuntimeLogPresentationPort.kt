package com.elverel.android.feature.qq.data

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.feature.qq.domain.QqPresentationLogPort

import javax.inject.Inject

/** The QQ screens' log lines go into the runtime log. */
class QqRuntimeLogPresentationPort @Inject constructor(
    private val runtimeLogger: RuntimeLogger,
) : QqPresentationLogPort {
    override fun log(message: String) = runtimeLogger.append("QQ: $message")
}
