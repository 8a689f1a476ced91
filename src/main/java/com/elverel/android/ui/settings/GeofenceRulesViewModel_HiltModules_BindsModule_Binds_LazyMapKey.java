/*
 * Pairs the view model's qualified name, the lazy map key, with a field of its type.
 */
package com.elverel.android.ui.settings;

public final class GeofenceRulesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.settings.GeofenceRulesViewModel";

  static GeofenceRulesViewModel keepFieldType;
}
