/*
 * Resolves runtime contexts from a data port whose config always names "chat" and "vision" as
 * default providers, changing only the provider list. This pins down the order of preference for
 * the chat provider and when the vision provider is null.
 */
package com.elverel.android.core.runtime.context

import com.elverel.android.feature.config.domain.model.ConfigProfile
import com.elverel.android.feature.provider.domain.model.ProviderProfile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class DefaultRuntimeContextResolverPortTest {
    /**
     * The id is also used as the name, and every provider points at loopback port 1.
     */
    private fun provider(id: String) = ProviderProfile(id, id, "http://127.0.0.1:1", "m", "k")

    private fun resolver(vararg providers: ProviderProfile) = DefaultRuntimeContextResolverPort(object : RuntimeContextDataPort {
        override fun resolveConfig(configId: String) = ConfigProfile(configId, defaultChatProviderId = "chat", defaultVisionProviderId = "vision")
        override fun providers() = providers.toList()
    })

    @Test
    fun chatProviderIsTheRequestedThenTheConfigDefaultThenTheFirst() {
        // "first" leads the list but is no default, so it only wins when the first-provider
        // fallback is taken.
        val (first, chat, vision) = listOf(provider("first"), provider("chat"), provider("vision"))
        val context = resolver(first, chat, vision).resolve("c1")
        assertEquals(RuntimeContext(ConfigProfile("c1", defaultChatProviderId = "chat", defaultVisionProviderId = "vision"), chat, vision, listOf(first, chat, vision)), context)
        // An explicit providerId overrides the config's chat default.
        assertEquals(vision, resolver(first, chat, vision).resolve("c1", providerId = "vision").chatProvider)
        // With only "first" present, neither "gone" nor the default "chat" exists, so the first
        // provider is used. The missing "vision" leaves visionProvider null.
        val fallback = resolver(first).resolve("c1", providerId = "gone")
        assertEquals(first, fallback.chatProvider)
        assertNull(fallback.visionProvider)
        // With no providers at all, resolve throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { resolver().resolve("c1") }
    }
}
