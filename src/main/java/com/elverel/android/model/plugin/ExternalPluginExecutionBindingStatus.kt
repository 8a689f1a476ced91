/*
 * Five statuses an external plugin execution binding can report, with READY as the first constant.
 */
package com.elverel.android.model.plugin

enum class ExternalPluginExecutionBindingStatus {
    READY,
    DISABLED,
    MISSING_CONTRACT,
    MISSING_ENTRY,
    INVALID_CONTRACT
}
