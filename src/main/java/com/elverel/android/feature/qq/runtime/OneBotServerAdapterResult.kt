/*
 * Three outcomes for one payload: handled with a summary, or ignored or invalid with a reason.
 */
package com.elverel.android.feature.qq.runtime

sealed interface OneBotServerAdapterResult {
    data class Handled(val summary: String) : OneBotServerAdapterResult
    data class Ignored(val reason: String) : OneBotServerAdapterResult
    data class Invalid(val reason: String) : OneBotServerAdapterResult
}
