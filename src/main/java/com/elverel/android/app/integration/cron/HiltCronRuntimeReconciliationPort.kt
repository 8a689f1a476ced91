/*
 * Declares the reconciliation port and implements it by forwarding to CronJobReconciler, returning
 * its Int result unchanged and letting its exceptions propagate.
 */
package com.elverel.android.app.integration.cron

import com.elverel.android.feature.cron.runtime.CronJobReconciler
import javax.inject.Inject

/** Re-queues the scheduled tasks at app start. */
interface CronRuntimeReconciliationPort {
    suspend fun reconcile(): Int
}

class HiltCronRuntimeReconciliationPort @Inject constructor(
    private val reconciler: CronJobReconciler,
) : CronRuntimeReconciliationPort {
    override suspend fun reconcile(): Int = reconciler.reconcile()
}
