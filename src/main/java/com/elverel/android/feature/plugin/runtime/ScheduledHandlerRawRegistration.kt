/*
 * Bundles the common raw-registration fields required by PluginV2RawRegistrationEntry with the
 * scheduled-handler input kept in descriptor.
 */
package com.elverel.android.feature.plugin.runtime

/**
 * Being a data class, equality and copy cover all eight properties, descriptor included.
 */
data class ScheduledHandlerRawRegistration(
    override val pluginId: String,
    override val registrationKey: String?,
    override val callbackToken: PluginV2CallbackToken,
    override val priority: Int,
    override val declaredFilters: List<BootstrapFilterDescriptor>,
    override val metadata: BootstrapRegistrationMetadata,
    override val sourceOrder: Int,
    val descriptor: ScheduledHandlerRegistrationInput
) : PluginV2RawRegistrationEntry
