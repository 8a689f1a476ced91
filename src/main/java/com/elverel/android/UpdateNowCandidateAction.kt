/*
 * Wraps the update view model as a candidate callback that passes each candidate to its updateNow
 * method.
 */
package com.elverel.android

import com.elverel.android.update.AppUpdateCandidate
import com.elverel.android.update.AppUpdateViewModel

internal class UpdateNowCandidateAction(
    private val receiver: AppUpdateViewModel
) : (AppUpdateCandidate) -> Unit {
    override fun invoke(candidate: AppUpdateCandidate) {
        receiver.updateNow(candidate)
    }
}
