/*
 * String lazy map key naming BridgeViewModel, beside a static field of that type.
 */
package com.elverel.android.ui.viewmodel;

public final class BridgeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.BridgeViewModel";

  static BridgeViewModel keepFieldType;
}
