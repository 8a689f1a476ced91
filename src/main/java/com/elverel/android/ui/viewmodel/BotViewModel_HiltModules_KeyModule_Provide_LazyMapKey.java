/*
 * String lazy map key naming BotViewModel, beside a field of that type.
 */
package com.elverel.android.ui.viewmodel;

public final class BotViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.BotViewModel";

  static BotViewModel keepFieldType;
}
