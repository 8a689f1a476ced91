/*
 * One page of cards for a single resource kind, with flags for paging controls.
 */
package com.elverel.android.ui.settings

data class ResourceListPresentation(
    val kind: ResourceKind,
    val currentPage: Int,
    val totalPages: Int,
    val visibleCards: List<ResourceCardPresentation>,
    val canGoPrevious: Boolean,
    val canGoNext: Boolean,
)
