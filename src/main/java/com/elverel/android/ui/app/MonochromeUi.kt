/*
 * Holds a two-theme monochrome palette and shared corner shapes, and builds Material 3 color sets
 * for text fields, switches and outlined buttons from them. MonochromeUi.isDarkTheme is Compose
 * snapshot state, and every palette color is a getter that re-reads it, so composables reading
 * these colors recompose when the flag changes. The helper functions read the palette when called,
 * so setting the flag before composition decides which theme they return.
 */
package com.elverel.android.ui.app

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object MonochromeUi {
    /**
     * Backed by mutableStateOf so writes notify readers; the default false selects the light
     * palette.
     */
    var isDarkTheme by mutableStateOf(false)

    /**
     * Declared as getters rather than stored vals so each access reflects the current flag; a
     * stored val would keep whichever theme was active when the object was first initialized.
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
    val fabBackground: Color get() = if (isDarkTheme) Color(0xFFE9EEF5) else Color(0xFF151515)
    val fabContent: Color get() = if (isDarkTheme) Color(0xFF111318) else Color.White
    /**
     * Delegates to a top-level function that takes the flag as a parameter, so the same color can
     * be computed for either theme without going through isDarkTheme.
     */
    val actionFabBackground: Color get() = monochromeActionFabBackgroundColor(isDarkTheme)
    val actionFabContent: Color get() = monochromeActionFabContentColor(isDarkTheme)
    val activeIndicator: Color get() = if (isDarkTheme) Color(0xFF2A303B) else Color(0xFFE8E8E5)
    val navBarBackground: Color get() = if (isDarkTheme) Color(0xFF0B0E14) else Color.White
    val iconButtonSurface: Color get() = if (isDarkTheme) Color(0xFF161C25) else Color.White
    val chipBackground: Color get() = if (isDarkTheme) Color(0xFF1B212B) else Color.White
    val chipSelectedBackground: Color get() = if (isDarkTheme) Color(0xFF252E3A) else Color(0xFFE8E8E5)

    /**
     * Shapes do not depend on the theme, so they are created once; radiusCard and radiusGrouped
     * share the same 16dp radius.
     */
    val radiusCard = RoundedCornerShape(16.dp)
    val radiusCardLarge = RoundedCornerShape(20.dp)
    val radiusListItem = RoundedCornerShape(12.dp)
    val radiusInput = RoundedCornerShape(14.dp)
    val radiusGrouped = RoundedCornerShape(16.dp)
    val radiusIcon = RoundedCornerShape(10.dp)
}

/**
 * Light gives 0xFF151515, the same as fabBackground, but dark gives 0xFF111111 where fabBackground
 * turns light, so the action FAB stays dark in both themes.
 */
internal fun monochromeActionFabBackgroundColor(isDarkTheme: Boolean): Color =
    Color(if (isDarkTheme) 0xFF111111 else 0xFF151515)

/**
 * Ignores its parameter and always returns white, which contrasts with the dark background from
 * the function above in either theme.
 */
internal fun monochromeActionFabContentColor(isDarkTheme: Boolean): Color = Color.White

@Composable
internal fun monochromeOutlinedTextFieldColors(): TextFieldColors {
    // Focused and unfocused states differ only in border and label color; focused supporting text
    // is transparent, so supporting text is visible only while the field is unfocused, and the
    // disabled border is the normal border at 60% alpha.
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = MonochromeUi.textPrimary,
        unfocusedTextColor = MonochromeUi.textPrimary,
        focusedContainerColor = MonochromeUi.inputBackground,
        unfocusedContainerColor = MonochromeUi.inputBackground,
        cursorColor = MonochromeUi.textPrimary,
        focusedBorderColor = MonochromeUi.textPrimary,
        unfocusedBorderColor = MonochromeUi.border,
        disabledBorderColor = MonochromeUi.border.copy(alpha = 0.6f),
        focusedLeadingIconColor = MonochromeUi.textSecondary,
        unfocusedLeadingIconColor = MonochromeUi.textSecondary,
        focusedLabelColor = MonochromeUi.textPrimary,
        unfocusedLabelColor = MonochromeUi.textSecondary,
        focusedPlaceholderColor = MonochromeUi.textSecondary,
        unfocusedPlaceholderColor = MonochromeUi.textSecondary,
        focusedSupportingTextColor = Color.Transparent,
    )
}

/**
 * The checked thumb contrasts with the strong track: near-black on a light track in dark theme,
 * white on a dark track in light theme. The unchecked track and border share one gray, so no
 * separate outline shows.
 */
@Composable
internal fun monochromeSwitchColors(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = if (MonochromeUi.isDarkTheme) Color(0xFF111318) else Color.White,
    checkedTrackColor = MonochromeUi.strong,
    checkedBorderColor = MonochromeUi.strong,
    uncheckedThumbColor = if (MonochromeUi.isDarkTheme) Color(0xFFE8ECF3) else Color.White,
    uncheckedTrackColor = if (MonochromeUi.isDarkTheme) Color(0xFF4B5565) else Color(0xFFD4D4D0),
    uncheckedBorderColor = if (MonochromeUi.isDarkTheme) Color(0xFF4B5565) else Color(0xFFD4D4D0),
)

@Composable
internal fun monochromeOutlinedButtonColors(): ButtonColors = ButtonDefaults.outlinedButtonColors(
    containerColor = MonochromeUi.elevatedSurface,
    contentColor = MonochromeUi.textPrimary,
)

/**
 * Marked ReadOnlyComposable because it only reads state and builds a 1dp stroke.
 */
@Composable
@ReadOnlyComposable
internal fun monochromeOutlinedButtonBorder(): BorderStroke = BorderStroke(1.dp, MonochromeUi.border)

/**
 * In dark theme enabled and disabled containers differ, but in light theme both use
 * elevatedSurface, so only the secondary content color marks the disabled state.
 */
@Composable
internal fun monochromeManageOutlinedButtonColors(): ButtonColors = ButtonDefaults.outlinedButtonColors(
    containerColor = if (MonochromeUi.isDarkTheme) MonochromeUi.iconButtonSurface else MonochromeUi.elevatedSurface,
    contentColor = MonochromeUi.textPrimary,
    disabledContainerColor = if (MonochromeUi.isDarkTheme) MonochromeUi.cardBackground else MonochromeUi.elevatedSurface,
    disabledContentColor = MonochromeUi.textSecondary,
)

/**
 * Not composable, so it reads the theme flag at call time; a disabled button gets the border color
 * at 48% alpha.
 */
internal fun monochromeManageOutlinedButtonBorder(enabled: Boolean): BorderStroke = BorderStroke(
    1.dp,
    if (enabled) MonochromeUi.border else MonochromeUi.border.copy(alpha = 0.48f),
)
