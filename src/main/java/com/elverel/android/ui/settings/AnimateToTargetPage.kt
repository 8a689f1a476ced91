/*
 * Treats targetPage as one-based, so page 1 scrolls to index 0.
 */
package com.elverel.android.ui.settings

import androidx.compose.foundation.pager.PagerState

internal suspend fun animateToTargetPage(
    pagerState: PagerState,
    targetPage: Int,
) {
    pagerState.animateScrollToPage(targetPage - 1)
}
