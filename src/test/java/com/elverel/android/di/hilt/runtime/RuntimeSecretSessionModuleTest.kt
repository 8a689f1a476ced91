/*
 * Calls the generated Hilt factory directly, twice, with the application context and a logger that
 * captures lines. The test checks that the token is written under filesDir in
 * runtime/config/runtime-secrets.env, and that a second provided store returns the same secrets.
 */
package com.elverel.android.di.hilt.runtime

import android.content.Context

import androidx.test.core.app.ApplicationProvider

import com.elverel.android.core.common.logging.RuntimeLogger
import com.elverel.android.core.runtime.secret.RuntimeSecretStore

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RuntimeSecretSessionModuleTest {
    @Test
    fun storeFromModuleCreatesSecretsInFilesDirOnceThenReusesThem() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val lines = mutableListOf<String>()
        val logger = RuntimeLogger { lines += it }
        val first: RuntimeSecretStore = RuntimeSecretSessionProvidesModule_ProvideDefaultRuntimeSecretStoreFactory.provideDefaultRuntimeSecretStore(context, logger)
        val token = first.getOrCreateWebUiToken()
        assertTrue(File(context.filesDir, "runtime/config/runtime-secrets.env").readText().contains(token))

        val second = RuntimeSecretSessionProvidesModule_ProvideDefaultRuntimeSecretStoreFactory.provideDefaultRuntimeSecretStore(context, logger)
        assertEquals(first.ensureSecrets(), second.getOrCreateSecrets())
        // Each line's text between "source=" and the next space is taken as its source. The first
        // store's token call generates; its ensureSecrets and the second store's read both report
        // persisted.
        assertEquals(listOf("generated", "persisted", "persisted"), lines.map { it.substringAfter("source=").substringBefore(' ') })
    }
}
