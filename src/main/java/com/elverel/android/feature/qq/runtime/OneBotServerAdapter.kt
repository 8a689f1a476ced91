/*
 * Turns one raw OneBot payload into an adapter result. The parser classifies the payload, message
 * payloads go to the QQ runtime, and ignored or invalid outcomes pass through with their reasons.
 * Exceptions from parsing or the runtime are logged and folded into results, while coroutine
 * cancellation is rethrown.
 */
package com.elverel.android.feature.qq.runtime

import com.elverel.android.feature.qq.domain.QqRuntimePort
import com.elverel.android.feature.qq.domain.QqRuntimeResult

import java.util.concurrent.CancellationException

class OneBotServerAdapter(
    private val parser: OneBotPayloadParser,
    private val runtime: QqRuntimePort,
    private val log: (String) -> Unit = {},
) {
    // A parser exception returns Invalid before the runtime is reached.
    suspend fun handlePayload(payload: String): OneBotServerAdapterResult {
        val parseResult = try {
            parser.parse(payload)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            log("OneBotServerAdapter parse exception: ${error.message}")
            return OneBotServerAdapterResult.Invalid("Parser exception: ${error.message}")
        }
        return when (parseResult) {
            is OneBotPayloadParseResult.Message -> {
                val result = try {
                    runtime.handleIncomingMessage(parseResult.message)
                } catch (cancellation: CancellationException) {
                    throw cancellation
                } catch (error: Exception) {
                    log("OneBotServerAdapter runtime exception: ${error.message}")
                    // A runtime exception still ends as Handled, with the failure inside.
                    QqRuntimeResult.Failed("Runtime exception: ${error.message}", error)
                }
                // The summary is the runtime result's toString text.
                OneBotServerAdapterResult.Handled(result.toString())
            }

            is OneBotPayloadParseResult.Ignored -> OneBotServerAdapterResult.Ignored(parseResult.reason)
            is OneBotPayloadParseResult.Invalid -> OneBotServerAdapterResult.Invalid(parseResult.reason)
        }
    }
}
