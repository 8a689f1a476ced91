/*
 * The three review states a plugin can be in, from unreviewed to blocked on host compatibility.
 */
package com.elverel.android.model.plugin

enum class PluginReviewState {
    UNREVIEWED,
    LOCAL_CHECKS_PASSED,
    HOST_COMPATIBILITY_BLOCKED
}
