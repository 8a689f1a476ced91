/*
 * Two availability values for an external plugin host action, OPEN_V1 and DECLARED_ONLY.
 */
package com.elverel.android.model.plugin

enum class ExternalPluginHostActionAvailability {
    OPEN_V1,
    DECLARED_ONLY
}
