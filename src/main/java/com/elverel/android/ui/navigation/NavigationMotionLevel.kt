package com.elverel.android.ui.navigation

/** How far a route sits from the bottom bar; transitions pick their motion by it. */
enum class NavigationMotionLevel {
    TopLevel,
    Secondary,
}

/** A route of a bottom-bar destination is top level; every other route, and none, is secondary. */
fun classifyNavigationMotionLevel(route: String?): NavigationMotionLevel =
    if (AppDestination.fromRoute(route)?.isTopLevel == true) {
        NavigationMotionLevel.TopLevel
    } else {
        NavigationMotionLevel.Secondary
    }

/** True when both routes are different bottom-bar destinations, i.e. a tab switch. */
fun isBottomNavigationSwitch(initialRoute: String?, targetRoute: String?): Boolean {
    val initial = AppDestination.fromRoute(initialRoute) ?: return false
    val target = AppDestination.fromRoute(targetRoute) ?: return false
    return initial.isTopLevel && target.isTopLevel && initial != target
}
