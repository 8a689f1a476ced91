package com.elverel.android.feature.resource.presentation;

public final class ResourceCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Statically keeps a reference to the key type. The field itself is never used; {@link
   * #lazyClassKeyName} is what identifies the key.
   */
  static ResourceCenterViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of ResourceCenterViewModel; moving or renaming the class
   * needs this string updated.
   */
  public static String lazyClassKeyName = "com.elverel.android.feature.resource.presentation.ResourceCenterViewModel";
}
