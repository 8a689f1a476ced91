/*
 * Text, icon, enabled flag and click callback for one backup module card.
 */
package com.elverel.android.ui.settings

import androidx.compose.ui.graphics.vector.ImageVector

internal data class BackupModuleCardState(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val enabled: Boolean,
    val onClick: () -> Unit,
)
