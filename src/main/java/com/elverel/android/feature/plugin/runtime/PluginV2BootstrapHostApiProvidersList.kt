/*
 * Lists providers through providerReadApi.list, creating a new host request context on every call.
 */
package com.elverel.android.feature.plugin.runtime

suspend fun PluginV2BootstrapHostApi.providersList(): PluginV2HostApiResult = providerReadApi.list(createHostApiRequestContext())
