/*
 * Decides whether a catalog or manifest version can run on this host. The protocol must equal the
 * supported one exactly, and the host version must fall within the optional min/max bounds,
 * compared with compareVersions. PluginPackageValidator builds its own gate, while the shared gate
 * is used for update checks.
 */
package com.elverel.android.feature.plugin.data

import com.elverel.android.model.plugin.PluginCatalogVersion

/** The plugin protocol this host runs (the v2 runtime). */
const val SUPPORTED_PLUGIN_PROTOCOL_VERSION = 2

data class PluginCatalogVersionGateResult(
    val protocolSupported: Boolean,
    val minHostVersionSatisfied: Boolean,
    val maxHostVersionSatisfied: Boolean,
) {
    val installable: Boolean get() = protocolSupported && minHostVersionSatisfied && maxHostVersionSatisfied

    /**
     * Each failed check is named in order and the names are comma-joined; for example, a failed
     * protocol and min bound give "unsupported protocol, host version too old", and a passing
     * result gives "".
     */
    val reason: String
        get() = listOfNotNull(
            "unsupported protocol".takeUnless { protocolSupported },
            "host version too old".takeUnless { minHostVersionSatisfied },
            "host version too new".takeUnless { maxHostVersionSatisfied },
        ).joinToString(", ")
}

class PluginCatalogVersionGate(private val supportedProtocolVersion: Int) {
    /** Blank bounds are open; versions compare by their numeric dot-separated parts. */
    fun evaluate(
        protocolVersion: Int,
        minHostVersion: String,
        maxHostVersion: String,
        hostVersion: String,
    ): PluginCatalogVersionGateResult = PluginCatalogVersionGateResult(
        protocolSupported = protocolVersion == supportedProtocolVersion,
        minHostVersionSatisfied = minHostVersion.isBlank() || compareVersions(hostVersion, minHostVersion) >= 0,
        maxHostVersionSatisfied = maxHostVersion.isBlank() || compareVersions(hostVersion, maxHostVersion) <= 0,
    )

    fun evaluate(version: PluginCatalogVersion, hostVersion: String): PluginCatalogVersionGateResult =
        evaluate(version.protocolVersion, version.minHostVersion, version.maxHostVersion, hostVersion)
}

/**
 * FeaturePluginRepository.getUpdateAvailability uses this shared instance.
 */
val pluginCatalogVersionGate = PluginCatalogVersionGate(SUPPORTED_PLUGIN_PROTOCOL_VERSION)

/**
 * Versions split on '.' and '-'; non-numeric parts and missing trailing parts count as 0, so "1.2"
 * equals "1.2.0" and "1.10" is above "1.9". The result is the comparison of the first differing
 * part, or 0.
 */
fun compareVersions(left: String, right: String): Int {
    val a = left.split('.', '-').map { it.toIntOrNull() ?: 0 }
    val b = right.split('.', '-').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
        if (diff != 0) return diff
    }
    return 0
}
