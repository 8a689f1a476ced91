/*
 * Creates a new host request context on each call and passes it with the request to
 * providerReadApi.models.
 */
package com.elverel.android.feature.plugin.runtime

suspend fun PluginV2BootstrapHostApi.providerModels(
    request: PluginV2ProviderModelsRequest,
): PluginV2HostApiResult = providerReadApi.models(createHostApiRequestContext(), request)
