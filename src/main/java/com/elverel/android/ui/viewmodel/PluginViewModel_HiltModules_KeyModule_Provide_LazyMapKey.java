/*
 * String form of the key-set map key, paired with a typed PluginViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class PluginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.PluginViewModel";

  static PluginViewModel keepFieldType;
}
