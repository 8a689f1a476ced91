/*
 * Fills the reminder guard's reply texts from Android string resources, using the application
 * context so the app's current locale applies.
 */
package com.elverel.android.feature.cron.runtime

import android.content.Context
import com.elverel.android.R
import com.elverel.android.feature.cron.domain.ActiveCapabilityPromptStrings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AndroidActiveCapabilityPromptStrings @Inject constructor(
    @ApplicationContext private val context: Context,
) : ActiveCapabilityPromptStrings {
    override fun defaultTaskName(): String = context.getString(R.string.runtime_prompt_active_capability_default_task_name)

    /**
     * The format arguments are filled in order, taskName then runAt, so the resource's
     * placeholders must expect them in that order.
     */
    override fun guardCreatedReply(taskName: String, runAt: String): String =
        context.getString(R.string.runtime_prompt_guard_created_reply, taskName, runAt)

    override fun guardFailedReply(reason: String): String = context.getString(R.string.runtime_prompt_guard_failed_reply, reason)

    override fun guardPastScheduleReply(): String = context.getString(R.string.runtime_prompt_guard_past_schedule_reply)

    override fun reminderNotePrefix(): String = context.getString(R.string.runtime_prompt_guard_reminder_note_prefix)

}
