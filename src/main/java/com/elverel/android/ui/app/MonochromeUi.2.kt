package com.elverel.android.ui.app

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal fun monochromeActionFabBackgroundColor(isDarkTheme: Boolean): Color =
    Color(if (isDarkTheme) 0xFF111111 else 0xFF151515)

/**
 * Content is white in both themes because both FAB backgrounds are near-black.
 */
internal fun monochromeActionFabContentColor(isDarkTheme: Boolean): Color = Color.White

@Composable
internal fun monochromeOutlinedTextFieldColors(): TextFieldColors {
    // Supporting text is transparent only while focused; unfocused fields keep the default colour.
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
 * Unchecked track and border share one colour so no separate outline shows; checked track and
 * border both use strong.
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

@Composable
@ReadOnlyComposable
internal fun monochromeOutlinedButtonBorder(): BorderStroke = BorderStroke(1.dp, MonochromeUi.border)

/**
 * In the light theme the enabled and disabled containers match, so only the dimmed content colour
 * and the border (see monochromeManageOutlinedButtonBorder) mark the disabled state.
 */
@Composable
internal fun monochromeManageOutlinedButtonColors(): ButtonColors = ButtonDefaults.outlinedButtonColors(
    containerColor = if (MonochromeUi.isDarkTheme) MonochromeUi.iconButtonSurface else MonochromeUi.elevatedSurface,
    contentColor = MonochromeUi.textPrimary,
    disabledContainerColor = if (MonochromeUi.isDarkTheme) MonochromeUi.cardBackground else MonochromeUi.elevatedSurface,
    disabledContentColor = MonochromeUi.textSecondary,
)

/**
 * Disabled buttons fade the border to 48% alpha, fainter than the 60% used for disabled text
 * fields.
 */
internal fun monochromeManageOutlinedButtonBorder(enabled: Boolean): BorderStroke = BorderStroke(
    1.dp,
    if (enabled) MonochromeUi.border else MonochromeUi.border.copy(alpha = 0.48f),
)
