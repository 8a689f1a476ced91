/*
 * Checks under Robolectric that a string's R field resolves to its text and to its fully qualified
 * name in the com.elverel.android package.
 */
package com.elverel.android.core.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceTableTest {
    @Test
    fun firstCommitRFieldResolvesInResourceApk() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Saved", context.getString(R.string.common_saved))
        assertEquals("com.elverel.android:string/common_saved", context.resources.getResourceName(R.string.common_saved))
    }
}
