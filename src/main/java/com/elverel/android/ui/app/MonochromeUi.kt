package com.elverel.android.ui.app

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object MonochromeUi {
    /**
     * Snapshot state: any composable reading a color below recomposes when this flag flips. Starts
     * light.
     */
    var isDarkTheme by mutableStateOf(false)

    /**
     * These are getters, so each read re-checks isDarkTheme. A plain initializer would keep the
     * light color from object creation.
     */
    val pageBackground: Color get() = if (isDarkTheme) Color(0xFF0E1116) else Color(0xFFF3F3F1)
    val topBarSurface: Color get() = if (isDarkTheme) Color(0xFF090C12) else Color(0xFFF3F3F1)
    val cardBackground: Color get() = if (isDarkTheme) Color(0xFF171B22) else Color(0xFFEDEDEC)
    val cardAltBackground: Color get() = if (isDarkTheme) Color(0xFF1D2430) else Color(0xFFE4E4E1)
    val mutedSurface: Color get() = if (isDarkTheme) Color(0xFF232A36) else Color(0xFFE1E1DE)
    val elevatedSurface: Color get() = if (isDarkTheme) Color(0xFF141922) else Color.White
    val inputBackground: Color get() = if (isDarkTheme) Color(0xFF131820) else Color.White
    val drawerSurface: Color get() = if (isDarkTheme) Color(0xFF12161D) else Color(0xFFF3F3F1)
    val divider: Color get() = if (isDarkTheme) Color(0xFF252C38) else Color(0xFFD6D6D2)

    val textPrimary: Color get() = if (isDarkTheme) Color(0xFFF3F6FB) else Color(0xFF111111)
    val textSecondary: Color get() = if (isDarkTheme) Color(0xFF9EA7B4) else Color(0xFF666666)
    val border: Color get() = if (isDarkTheme) Color(0xFF303745) else Color(0xFFD6D6D2)

    val strong: Color get() = if (isDarkTheme) Color(0xFFE9EEF5) else Color(0xFF151515)
    val strongText: Color get() = if (isDarkTheme) Color(0xFF111318) else Color.White
    val strongAlt: Color get() = if (isDarkTheme) Color(0xFF2E3644) else Color(0xFF2A2A2A)
    /**
     * Same values as strong and strongText in both themes, but separate properties, so editing one
     * leaves the other unchanged.
     */
    val fabBackground: Color get() = if (isDarkTheme) Color(0xFFE9EEF5) else Color(0xFF151515)
    val fabContent: Color get() = if (isDarkTheme) Color(0xFF111318) else Color.White
    val actionFabBackground: Color get() = monochromeActionFabBackgroundColor(isDarkTheme)
    val actionFabContent: Color get() = monochromeActionFabContentColor(isDarkTheme)
    val activeIndicator: Color get() = if (isDarkTheme) Color(0xFF2A303B) else Color(0xFFE8E8E5)
    val navBarBackground: Color get() = if (isDarkTheme) Color(0xFF0B0E14) else Color.White
    val iconButtonSurface: Color get() = if (isDarkTheme) Color(0xFF161C25) else Color.White
    val chipBackground: Color get() = if (isDarkTheme) Color(0xFF1B212B) else Color.White
    val chipSelectedBackground: Color get() = if (isDarkTheme) Color(0xFF252E3A) else Color(0xFFE8E8E5)

    /**
     * Shapes ignore the theme, so each is built once and stored.
     */
    val radiusCard = RoundedCornerShape(16.dp)
    val radiusCardLarge = RoundedCornerShape(20.dp)
    val radiusListItem = RoundedCornerShape(12.dp)
    val radiusInput = RoundedCornerShape(14.dp)
    val radiusGrouped = RoundedCornerShape(16.dp)
    val radiusIcon = RoundedCornerShape(10.dp)
}
