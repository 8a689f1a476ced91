/*
 * Wraps Material3 OutlinedButton in the monochrome input shape, passing text, click handler,
 * modifier and enabled state straight through.
 */
package com.elverel.android.ui.common

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.elverel.android.ui.app.MonochromeUi

/** The outlined action button of the monochrome screens. */
@Composable
fun MonochromeSecondaryActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Only the shape is set; colors stay at the OutlinedButton defaults.
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled, shape = MonochromeUi.radiusInput) {
        Text(text = text)
    }
}
