package com.elverel.android.ui.viewmodel;

public final class ConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the view model type behind the lazy class key.
  static ConfigViewModel keepFieldType;

  /**
   * Must equal ConfigViewModel's fully qualified name. A rename or package move needs this string
   * changed too.
   */
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.ConfigViewModel";
}
