/*
 * Constructs ResourceCenterViewModel from a ResourceCenterPort and a ResourceCompatibilityUseCase,
 * each obtained from its own provider when get runs. Because get calls newInstance directly with
 * fresh provider results, each call returns a new view model, and no instance is cached here.
 */
package com.elverel.android.feature.resource.presentation;

import com.elverel.android.feature.resource.domain.ResourceCenterPort;
import com.elverel.android.feature.resource.domain.ResourceCompatibilityUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResourceCenterViewModel_Factory implements Factory<ResourceCenterViewModel> {
  private final Provider<ResourceCenterPort> portProvider;

  private final Provider<ResourceCompatibilityUseCase> compatibilityUseCaseProvider;

  private ResourceCenterViewModel_Factory(Provider<ResourceCenterPort> portProvider,
      Provider<ResourceCompatibilityUseCase> compatibilityUseCaseProvider) {
    this.portProvider = portProvider;
    this.compatibilityUseCaseProvider = compatibilityUseCaseProvider;
  }

  @Override
  public ResourceCenterViewModel get() {
    // The port is resolved before the use case, and both are passed positionally, so their order
    // must match the view model constructor.
    return newInstance(portProvider.get(), compatibilityUseCaseProvider.get());
  }

  public static ResourceCenterViewModel_Factory create(Provider<ResourceCenterPort> portProvider,
      Provider<ResourceCompatibilityUseCase> compatibilityUseCaseProvider) {
    return new ResourceCenterViewModel_Factory(portProvider, compatibilityUseCaseProvider);
  }

  public static ResourceCenterViewModel newInstance(ResourceCenterPort port,
      ResourceCompatibilityUseCase compatibilityUseCase) {
    return new ResourceCenterViewModel(port, compatibilityUseCase);
  }
}
