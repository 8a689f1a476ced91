/*
 * String form of the binds map key, paired with a typed RuntimeLogViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class RuntimeLogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.RuntimeLogViewModel";

  static RuntimeLogViewModel keepFieldType;
}
