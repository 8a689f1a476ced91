/*
 * Links the view model's qualified name, the lazy map key, with a field of its type.
 */
package com.elverel.android.ui.settings;

public final class CronJobsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.settings.CronJobsViewModel";

  static CronJobsViewModel keepFieldType;
}
