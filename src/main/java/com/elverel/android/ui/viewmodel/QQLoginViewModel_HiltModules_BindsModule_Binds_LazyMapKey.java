/*
 * String form of the binds map key, paired with a typed QQLoginViewModel field.
 */
package com.elverel.android.ui.viewmodel;

public final class QQLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.QQLoginViewModel";

  static QQLoginViewModel keepFieldType;
}
