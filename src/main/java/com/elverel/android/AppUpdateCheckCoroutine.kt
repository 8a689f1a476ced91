/*
 * Suspending callable that runs the activity's update view-model check once.
 */
package com.elverel.android

internal class AppUpdateCheckCoroutine(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        activity.appUpdateViewModel.checkForUpdateOnce()
    }
}
