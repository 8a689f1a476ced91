/*
 * Names the Persona view model by string for map keys, with a typed field.
 */
package com.elverel.android.ui.viewmodel;

public final class PersonaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elverel.android.ui.viewmodel.PersonaViewModel";

  static PersonaViewModel keepFieldType;
}
