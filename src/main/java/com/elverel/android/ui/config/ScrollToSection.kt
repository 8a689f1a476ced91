/*
 * Scrolls the list to the section's index within sections, then closes the drawer once that scroll
 * call returns.
 */
package com.elverel.android.ui.config

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.DrawerState
import com.elverel.android.ui.config.detail.ConfigSection

internal suspend fun scrollToSection(
    listState: LazyListState,
    sections: List<ConfigSection>,
    section: ConfigSection,
    drawerState: DrawerState,
) {
    listState.animateToItemWithAppMotion(sections.indexOf(section))
    drawerState.close()
}
