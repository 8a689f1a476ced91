/*
 * String lazy map key naming SettingsBackupViewModel, beside a static field declared with that
 * type.
 */
package com.elverel.android.ui.settings;

public final class SettingsBackupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.settings.SettingsBackupViewModel";

  static SettingsBackupViewModel keepFieldType;
}
