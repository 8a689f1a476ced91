package com.elverel.android.ui.viewmodel;

public final class ConversationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the view model type behind the lazy class key.
  static ConversationViewModel keepFieldType;

  /**
   * Must equal ConversationViewModel's fully qualified name and change with any rename or package
   * move.
   */
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.ConversationViewModel";
}
