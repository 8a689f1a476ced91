/*
 * Stores each emitted zero-based page index as a one-based requested page kept within the page
 * count.
 */
package com.elverel.android.ui.settings

import androidx.compose.runtime.MutableState
import com.elverel.android.feature.geofence.presentation.GeofenceRulesUiPagePresentation
import kotlinx.coroutines.flow.FlowCollector

internal class RequestedPageCollector<T>(
    private val page: GeofenceRulesUiPagePresentation,
    private val requestedPage: MutableState<Int>,
) : FlowCollector<Int> {
    override suspend fun emit(
        value: Int,
    ) {
        // With 4 pages, 0 gives 1 and 9 gives 4.
        setRequestedPage(requestedPage, (value + 1).coerceIn(1, page.totalPages))
    }
}
