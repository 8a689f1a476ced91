/*
 * Carries counts of imported, overwritten and skipped items after an import.
 */
package com.elverel.android.feature.conversation.data

data class ConversationImportResult(
    val importedCount: Int,
    val overwrittenCount: Int,
    val skippedCount: Int
)
