/*
 * String lazy map key naming GeofenceRulesViewModel, beside a static field declared with that
 * type.
 */
package com.elverel.android.ui.settings;

public final class GeofenceRulesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.settings.GeofenceRulesViewModel";

  static GeofenceRulesViewModel keepFieldType;
}
