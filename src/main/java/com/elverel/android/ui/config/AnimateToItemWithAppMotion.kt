package com.elverel.android.ui.config

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import com.elverel.android.ui.navigation.AppMotionTokens

/**
 * Scrolls to the item with the app's list-scroll duration when it is laid out; an item further away
 * is reached by the list's own animated scroll.
 */
internal suspend fun LazyListState.animateToItemWithAppMotion(index: Int) {
    val target = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
    if (target != null) {
        animateScrollBy(target.offset.toFloat(), tween(AppMotionTokens.listScrollMillis))
    } else {
        animateScrollToItem(index)
    }
}
