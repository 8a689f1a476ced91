/*
 * Wraps the update view model as a candidate callback that passes each candidate to its ignore
 * method.
 */
package com.elverel.android

import com.elverel.android.update.AppUpdateCandidate
import com.elverel.android.update.AppUpdateViewModel

internal class IgnoreCandidateAction(
    private val receiver: AppUpdateViewModel
) : (AppUpdateCandidate) -> Unit {
    override fun invoke(candidate: AppUpdateCandidate) {
        receiver.ignore(candidate)
    }
}
