/*
 * Fills the cache directory with a 1500-byte file in a subfolder and a 500-byte file at the top.
 * It then builds the cache view model over the default maintenance port and checks the measured
 * size, the state after clearing, and the text that reports the freed bytes.
 * Dispatchers.Unconfined runs the port's work inline, so the state is final when it is asserted
 * right after each call.
 */
package com.elverel.android.core.runtime.cache

import android.content.Context

import androidx.test.core.app.ApplicationProvider

import com.elverel.android.ui.viewmodel.RuntimeCacheUiState
import com.elverel.android.ui.viewmodel.RuntimeCacheViewModel_Factory

import java.io.File

import kotlinx.coroutines.Dispatchers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RuntimeCacheViewModelTest {
    @Test
    fun cacheIsMeasuredThenClearedWithTheFreedBytesReported() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        File(context.cacheDir, "images").mkdirs()
        File(context.cacheDir, "images/a.png").writeBytes(ByteArray(1500))
        File(context.cacheDir, "reply.wav").writeBytes(ByteArray(500))
        val viewModel = RuntimeCacheViewModel_Factory.newInstance(DefaultRuntimeCacheMaintenancePort(context, Dispatchers.Unconfined))
        // 1500 + 500 = 2000, so the measurement includes files inside subdirectories.
        assertEquals(RuntimeCacheUiState(cacheBytes = 2000L), viewModel.state.value)

        viewModel.clearCache()
        assertEquals(RuntimeCacheUiState(cacheBytes = 0L, lastFreedBytes = 2000L), viewModel.state.value)
        // The cache directory itself remains; only its contents are deleted.
        assertTrue(context.cacheDir.isDirectory && context.cacheDir.list()!!.isEmpty())
        // The 2000 freed bytes are shown as "2.0 kB", that is, in units of 1000 bytes.
        assertEquals("Last cleanup freed 2.0 kB", viewModel.lastResultText(context))
    }
}
