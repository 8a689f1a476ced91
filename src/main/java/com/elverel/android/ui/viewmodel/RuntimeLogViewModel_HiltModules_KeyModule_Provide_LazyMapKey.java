/*
 * String form of the key-set map key, paired with a typed RuntimeLogViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class RuntimeLogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.RuntimeLogViewModel";

  static RuntimeLogViewModel keepFieldType;
}
