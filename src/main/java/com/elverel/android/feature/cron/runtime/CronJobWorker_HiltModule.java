/*
 * Registers CronJobWorker's assisted factory in the Dagger map of worker factories that Hilt's
 * WorkManager integration reads.
 */
package com.elverel.android.feature.cron.runtime;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CronJobWorker_HiltModule {
  /**
   * The string key must equal the worker's fully qualified class name, because the worker factory
   * finds an entry by the class name WorkManager stored; renaming the class without updating this
   * key leaves the worker unresolvable.
   */
  @Binds
  @IntoMap
  @StringKey("com.elverel.android.feature.cron.runtime.CronJobWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      CronJobWorker_AssistedFactory factory);
}
