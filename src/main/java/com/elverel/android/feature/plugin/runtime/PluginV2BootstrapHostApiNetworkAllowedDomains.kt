/*
 * Returns the set that loadNetworkAllowedDomains produces, calling that loader again on every
 * call.
 */
package com.elverel.android.feature.plugin.runtime

internal fun PluginV2BootstrapHostApi.networkAllowedDomains(): Set<String> = loadNetworkAllowedDomains()
