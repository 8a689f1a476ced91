package com.elverel.android.ui.voiceasset

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elverel.android.ui.app.MonochromeUi

/** A voice-asset section's title with its description below. */
@Composable
fun AssetSectionHeader(title: String, description: String) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium, color = MonochromeUi.textPrimary)
        Text(description, style = MaterialTheme.typography.bodySmall, color = MonochromeUi.textSecondary)
    }
}

@Composable
fun voiceAssetButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
    containerColor = MonochromeUi.strong,
    contentColor = MonochromeUi.strongText,
    disabledContainerColor = MonochromeUi.mutedSurface,
    disabledContentColor = MonochromeUi.textSecondary,
)

@Composable
fun voiceAssetOutlinedButtonColors(): ButtonColors = ButtonDefaults.outlinedButtonColors(
    contentColor = MonochromeUi.textPrimary,
    disabledContentColor = MonochromeUi.textSecondary,
)
