/*
 * Checks that the secret store takes bytes from an injected source only once and writes the
 * secrets to runtime/config/runtime-secrets.env under the given directory. Later stores read the
 * secrets back from that file. A file holding a malformed key is discarded and fresh secrets are
 * written in its place.
 */
package com.elverel.android.core.runtime.secret

import com.elverel.android.core.common.logging.RuntimeLogger
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DefaultRuntimeSecretStoreTest {
    @Test
    fun secretsAreCreatedOnceThenReused() {
        val filesDir = Files.createTempDirectory("secrets").toFile()
        val lines = mutableListOf<String>()
        var calls = 0
        // Each request increments calls and fills the array with that count, so the token and the
        // JWT secret come from different bytes and must differ.
        val first = DefaultRuntimeSecretStore(filesDir, RuntimeLogger { lines += it }) { size -> calls++; ByteArray(size) { calls.toByte() } }.getOrCreateSecrets()
        assertEquals(64, first.webUiToken.length)
        assertNotEquals(first.webUiToken, first.webUiJwtSecret)
        assertTrue(File(filesDir, "runtime/config/runtime-secrets.env").readText().contains("NAPCAT_WEBUI_SECRET_KEY=${first.webUiToken}"))

        // a second store over the same directory reads the persisted secrets and draws no new bytes
        val second = DefaultRuntimeSecretStore(filesDir, RuntimeLogger { lines += it }) { error("no new secret expected") }
        assertEquals(first, second.getOrCreateSecrets())
        assertEquals(first.webUiToken, second.getOrCreateWebUiToken())
        // The shared logger records the first store's generation first and the second store's
        // reads of the persisted file last.
        assertTrue(lines.first().contains("source=generated"))
        assertTrue(lines.last().contains("source=persisted"))
    }

    @Test
    fun corruptedFileIsReplacedByFreshSecrets() {
        val rootDir = Files.createTempDirectory("secrets").toFile()
        File(rootDir, "config").mkdirs()
        File(rootDir, "config/runtime-secrets.env").writeText("NAPCAT_WEBUI_SECRET_KEY=short\n")
        // The test helper takes the runtime root itself, so the file sits under config/ here
        // rather than runtime/config/. 32 bytes of 0x0f encode as "0f" 32 times, which is the
        // 64-character token checked above.
        val secrets = DefaultRuntimeSecretStore.loadOrCreateSecretsForTests(rootDir) { size -> ByteArray(size) { 0x0f } }
        assertEquals("0f".repeat(32), secrets.webUiToken)
    }
}
