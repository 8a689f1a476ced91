/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create always returns one
 * shared instance held by InstanceHolder, which the JVM initializes only on first access, so no
 * locking is needed.
 */
package com.elverel.android.feature.resource.presentation;

import dagger.internal.Factory;

public final class ResourceCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResourceCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ResourceCenterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ResourceCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResourceCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
