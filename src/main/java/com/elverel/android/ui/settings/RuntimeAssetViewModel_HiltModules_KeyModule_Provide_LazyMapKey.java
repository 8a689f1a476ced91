/*
 * String lazy map key naming RuntimeAssetViewModel, beside a static field of that type.
 */
package com.elverel.android.ui.settings;

public final class RuntimeAssetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.settings.RuntimeAssetViewModel";

  static RuntimeAssetViewModel keepFieldType;
}
