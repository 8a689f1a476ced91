/*
 * Declares the assisted factory that builds CronJobWorker from a caller-supplied Context and
 * WorkerParameters.
 */
package com.elverel.android.feature.cron.runtime;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CronJobWorker_AssistedFactory extends
    WorkerAssistedFactory<CronJobWorker> {
}
