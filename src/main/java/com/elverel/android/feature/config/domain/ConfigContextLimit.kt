package com.elverel.android.feature.config.domain

import com.elverel.android.feature.config.domain.model.ConfigProfile

/** The stored contextLimitStrategy that compresses the context through the LLM; any other truncates it. */
const val CONTEXT_LIMIT_STRATEGY_COMPRESS = "compress"

/** The stored rateLimitStrategy that holds a message until the window frees; any other drops it. */
const val RATE_LIMIT_STRATEGY_STASH = "stash"

/**
 * The context messages a config lets through to the LLM; a turn starts at a user message. Past
 * maxContextTurns turns, the truncate strategy drops the oldest turns dequeueContextTurns at a time
 * until the limit holds (the last turn always stays); the compress strategy puts the message that
 * [summarize] makes of the older messages before the last llmCompressKeepRecent (at least one).
 */
suspend fun <T> ConfigProfile.limitContext(messages: List<T>, isUser: (T) -> Boolean, summarize: suspend (List<T>) -> T): List<T> {
    val turnStarts = messages.indices.filter { isUser(messages[it]) }
    if (maxContextTurns <= 0 || turnStarts.size <= maxContextTurns) return messages
    if (contextLimitStrategy.equals(CONTEXT_LIMIT_STRATEGY_COMPRESS, ignoreCase = true)) {
        val keep = llmCompressKeepRecent.coerceIn(1, messages.size - 1)
        return listOf(summarize(messages.dropLast(keep))) + messages.takeLast(keep)
    }
    val step = dequeueContextTurns.coerceAtLeast(1)
    val dropped = (turnStarts.size - maxContextTurns + step - 1) / step * step
    return messages.drop(turnStarts[dropped.coerceAtMost(turnStarts.size - 1)])
}

/** What a context summary is asked with when the config gives no instruction (plugins' context compression too). */
const val DEFAULT_COMPRESS_INSTRUCTION = "Summarize this conversation briefly, keeping facts and decisions."
