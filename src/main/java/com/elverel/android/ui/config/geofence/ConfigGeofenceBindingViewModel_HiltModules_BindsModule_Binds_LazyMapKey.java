/*
 * Pairs the view model's qualified name, used as the lazy map key, with a field of its type.
 */
package com.elverel.android.ui.config.geofence;

public final class ConfigGeofenceBindingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.config.geofence.ConfigGeofenceBindingViewModel";

  static ConfigGeofenceBindingViewModel keepFieldType;
}
