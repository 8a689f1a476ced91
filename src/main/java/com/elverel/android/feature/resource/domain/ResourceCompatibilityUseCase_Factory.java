/*
 * Creates ResourceCompatibilityUseCase instances, each built around a ResourceCenterPort taken
 * from the stored provider at the moment get runs.
 */
package com.elverel.android.feature.resource.domain;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResourceCompatibilityUseCase_Factory implements Factory<ResourceCompatibilityUseCase> {
  private final Provider<ResourceCenterPort> resourceCenterPortProvider;

  private ResourceCompatibilityUseCase_Factory(
      Provider<ResourceCenterPort> resourceCenterPortProvider) {
    this.resourceCenterPortProvider = resourceCenterPortProvider;
  }

  @Override
  public ResourceCompatibilityUseCase get() {
    return newInstance(resourceCenterPortProvider.get());
  }

  public static ResourceCompatibilityUseCase_Factory create(
      Provider<ResourceCenterPort> resourceCenterPortProvider) {
    return new ResourceCompatibilityUseCase_Factory(resourceCenterPortProvider);
  }

  /**
   * Static entry that skips the provider, for callers that already hold a port; get routes through
   * it, so both paths construct the use case the same way.
   */
  public static ResourceCompatibilityUseCase newInstance(ResourceCenterPort resourceCenterPort) {
    return new ResourceCompatibilityUseCase(resourceCenterPort);
  }
}
