package com.elverel.android.core.runtime.session

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs the work of one conversation session at a time: work for the same session id waits its turn,
 * work for other sessions runs alongside.
 */
class SessionLockCoordinator {
    private val locks = ConcurrentHashMap<String, Mutex>()

    suspend fun <T> withSessionLock(sessionId: String, block: suspend () -> T): T =
        locks.getOrPut(sessionId) { Mutex() }.withLock { block() }
}
