package com.elverel.android.feature.resource.presentation;

public final class ResourceCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Statically keeps a reference to the key type. The field itself is never used; {@link
   * #lazyClassKeyName} is what identifies the key.
   */
  static ResourceCenterViewModel keepFieldType;

  /**
   * Has to match the BindsModule key name, the class's fully qualified name.
   */
  public static String lazyClassKeyName = "com.elverel.android.feature.resource.presentation.ResourceCenterViewModel";
}
