/*
 * String form of the key-set map key, paired with a typed QQLoginViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class QQLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.QQLoginViewModel";

  static QQLoginViewModel keepFieldType;
}
