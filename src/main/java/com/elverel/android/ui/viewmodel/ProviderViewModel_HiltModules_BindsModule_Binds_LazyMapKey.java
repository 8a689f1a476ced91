/*
 * String form of the binds map key, paired with a typed ProviderViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class ProviderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.ProviderViewModel";

  static ProviderViewModel keepFieldType;
}
