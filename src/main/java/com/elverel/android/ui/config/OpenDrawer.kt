/*
 * Suspends until the drawer has finished opening.
 */
package com.elverel.android.ui.config

import androidx.compose.material3.DrawerState

internal suspend fun openDrawer(drawerState: DrawerState) {
    drawerState.open()
}
