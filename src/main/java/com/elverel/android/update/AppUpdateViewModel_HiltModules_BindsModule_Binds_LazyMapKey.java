package com.elverel.android.update;

/**
 * An annotation processor generated class containing the lazy map key.
 */
public final class AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AppUpdateViewModel keepFieldType;

  /**
   * Must equal AppUpdateViewModel's fully qualified name if the class moves.
   */
  public static String lazyClassKeyName = "com.elverel.android.update.AppUpdateViewModel";
}
