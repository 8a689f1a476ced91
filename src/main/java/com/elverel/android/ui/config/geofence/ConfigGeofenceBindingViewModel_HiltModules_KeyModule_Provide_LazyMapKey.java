/*
 * Same name-and-type pairing as the binds key, here for the key-set entry.
 */
package com.elverel.android.ui.config.geofence;

public final class ConfigGeofenceBindingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.config.geofence.ConfigGeofenceBindingViewModel";

  static ConfigGeofenceBindingViewModel keepFieldType;
}
