/*
 * Name-and-type pairing for the key-set entry, matching the binds key.
 */
package com.elverel.android.ui.settings;

public final class CronJobsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.settings.CronJobsViewModel";

  static CronJobsViewModel keepFieldType;
}
