/*
 * String form of the key-set map key, paired with a typed RuntimeCacheViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class RuntimeCacheViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.RuntimeCacheViewModel";

  static RuntimeCacheViewModel keepFieldType;
}
