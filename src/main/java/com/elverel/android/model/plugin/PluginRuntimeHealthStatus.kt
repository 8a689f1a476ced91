/*
 * Six runtime health states; PluginRuntimeHealthSnapshot uses Disabled as its default.
 */
package com.elverel.android.model.plugin

enum class PluginRuntimeHealthStatus {
    Healthy,
    BootstrapFailed,
    Suspended,
    Disabled,
    UnsupportedProtocol,
    UpgradeRequired
}
