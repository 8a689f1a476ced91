/*
 * Provides one shared composable lambda that draws the outlined check icon.
 */
package com.elverel.android.ui.bot

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The null content description makes accessibility services treat the icon as decorative and skip
 * it.
 */
internal val checkIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Check,
        contentDescription = null,
    )
}
