/*
 * String lazy map key naming ChatViewModel, beside a field of that type.
 */
package com.elverel.android.ui.viewmodel;

public final class ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.ChatViewModel";

  static ChatViewModel keepFieldType;
}
