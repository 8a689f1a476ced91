/*
 * Animates the pager to a page index no higher than the last page.
 */
package com.elverel.android.ui.settings

import androidx.compose.foundation.pager.PagerState
import com.elverel.android.feature.geofence.presentation.GeofenceRulesUiPagePresentation

internal suspend fun animateToClampedPage(
    pagerState: PagerState,
    pagerCurrentPage: Int,
    page: GeofenceRulesUiPagePresentation,
) {
    // With 3 total pages, index 5 becomes 2.
    pagerState.animateScrollToPage(pagerCurrentPage.coerceAtMost(page.totalPages - 1))
}
