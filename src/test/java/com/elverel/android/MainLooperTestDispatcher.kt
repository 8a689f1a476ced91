// TestDispatcher's constructor is internal to kotlinx-coroutines-test, and the compose rule hands only a
// TestDispatcher on to the composition's frame clock as the dispatcher its coroutines resume through.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.elverel.android

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.TestDispatcher

/**
 * The compose rule's effect dispatcher: as on a device, each
 * coroutine of the pages runs on the main looper, whatever thread resumed it (a toast from a page needs that
 * looper). A resume on the main thread runs at once, as the rule's own dispatcher runs it; one from another
 * thread waits in the rule's scheduler until the main looper or the rule's clock runs it; delays keep the
 * rule's virtual clock.
 */
private class MainLooperTestDispatcher : TestDispatcher() {
    private val main = Handler(Looper.getMainLooper())
    override val scheduler = TestCoroutineScheduler()
    private val queue = StandardTestDispatcher(scheduler)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (Looper.myLooper() == main.looper) return block.run()
        queue.dispatch(context, block)
        main.post { scheduler.runCurrent() }
    }
}

/** The compose rule of the start command and the screen tests: the pages' coroutines on the main looper, as on a device. */
@OptIn(ExperimentalTestApi::class)
fun createMainLooperComposeRule() = createEmptyComposeRule(effectContext = MainLooperTestDispatcher())
