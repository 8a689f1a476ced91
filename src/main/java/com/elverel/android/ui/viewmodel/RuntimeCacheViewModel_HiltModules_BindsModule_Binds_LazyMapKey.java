/*
 * String form of the binds map key, paired with a typed RuntimeCacheViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class RuntimeCacheViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.RuntimeCacheViewModel";

  static RuntimeCacheViewModel keepFieldType;
}
