package com.elverel.android.ui.settings

/** One resource card of a list page; [problem] is why the resource cannot run (null when it can). */
data class ResourceCardPresentation(
    val resourceId: String,
    val title: String,
    val subtitle: String,
    val enabled: Boolean,
    val local: Boolean,
    val problem: String?,
)
