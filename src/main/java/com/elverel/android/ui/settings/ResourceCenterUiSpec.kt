/*
 * Fixed paddings, spacing and corner shapes shared by the resource center's settings screens.
 */
package com.elverel.android.ui.settings

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object ResourceCenterUiSpec {
    val ScreenHorizontalPadding: Dp = 14.dp
    val ScreenVerticalPadding: Dp = 14.dp
    val SectionSpacing: Dp = 12.dp
    val ListContentBottomPadding: Dp = 104.dp

    val SectionShape: RoundedCornerShape = RoundedCornerShape(16.dp)
    /**
     * A 999.dp radius exceeds half of any badge height, so corners clamp to fully rounded pill
     * ends.
     */
    val BadgeShape: RoundedCornerShape = RoundedCornerShape(999.dp)
}
