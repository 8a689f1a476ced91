/*
 * String form of the binds map key, paired with a typed PluginViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class PluginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.PluginViewModel";

  static PluginViewModel keepFieldType;
}
