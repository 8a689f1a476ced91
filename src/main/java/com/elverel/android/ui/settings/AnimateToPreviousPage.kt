/*
 * Animates the pager to the given value minus two, never below index 0.
 */
package com.elverel.android.ui.settings

import androidx.compose.foundation.pager.PagerState

internal suspend fun animateToPreviousPage(
    pagerState: PagerState,
    pagerCurrentPage: Int,
) {
    pagerState.animateScrollToPage((pagerCurrentPage - 2).coerceAtLeast(0))
}
