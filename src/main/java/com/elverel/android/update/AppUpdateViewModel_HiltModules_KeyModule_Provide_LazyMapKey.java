package com.elverel.android.update;

/**
 * An annotation processor generated class containing the lazy map key.
 */
public final class AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AppUpdateViewModel keepFieldType;

  /**
   * Must match the key string of the binds entry exactly.
   */
  public static String lazyClassKeyName = "com.elverel.android.update.AppUpdateViewModel";
}
