package com.elverel.android.ui.viewmodel;

public final class ConversationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type behind the lazy class key.
  static ConversationViewModel keepFieldType;

  /**
   * Must stay identical to the string in the binds key holder so both maps use one key.
   */
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.ConversationViewModel";
}
