package com.elverel.android.ui.viewmodel;

public final class ConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type behind the lazy class key.
  static ConfigViewModel keepFieldType;

  /**
   * Must match the class name string in the binds key holder, or the two maps disagree about the
   * key.
   */
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.ConfigViewModel";
}
