/*
 * String form of the key-set map key, paired with a typed ProviderViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class ProviderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.ProviderViewModel";

  static ProviderViewModel keepFieldType;
}
