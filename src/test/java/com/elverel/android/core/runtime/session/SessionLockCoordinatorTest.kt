/*
 * Checks that withSessionLock runs work for one session key one block at a time, while work under
 * another key runs at once.
 */
package com.elverel.android.core.runtime.session

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

import org.junit.Assert.assertEquals
import org.junit.Test

class SessionLockCoordinatorTest {
    @Test
    fun workForOneSessionWaitsWhileOtherSessionsRun() = runBlocking {
        val coordinator = SessionLockCoordinator()
        val order = mutableListOf<String>()
        val release = CompletableDeferred<Unit>()
        val first = async { coordinator.withSessionLock("a") { order += "a1"; release.await(); order += "a1 done" } }
        // The yield lets the first block take lock "a" before the second request for "a" is queued
        // behind it.
        yield()
        val second = async { coordinator.withSessionLock("a") { order += "a2" } }
        val other = async { coordinator.withSessionLock("b") { order += "b" } }
        other.await()
        release.complete(Unit)
        first.await()
        second.await()
        // "b" runs while a1 still holds "a", and a2 runs only after a1 finishes.
        assertEquals(listOf("a1", "b", "a1 done", "a2"), order)
    }
}
