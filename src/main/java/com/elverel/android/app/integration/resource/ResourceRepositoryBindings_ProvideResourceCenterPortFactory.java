/*
 * Supplies a ResourceCenterPort for Dagger by getting a FeatureResourceCenterPortAdapter from the
 * stored provider and passing it to provideResourceCenterPort on
 * ResourceRepositoryBindings.INSTANCE. The factory is obtained through create, and each get call
 * asks the provider for an adapter again and reruns that binding method.
 */
package com.elverel.android.app.integration.resource;

import com.elverel.android.feature.resource.data.FeatureResourceCenterPortAdapter;
import com.elverel.android.feature.resource.domain.ResourceCenterPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ResourceRepositoryBindings_ProvideResourceCenterPortFactory implements Factory<ResourceCenterPort> {
  private final Provider<FeatureResourceCenterPortAdapter> adapterProvider;

  private ResourceRepositoryBindings_ProvideResourceCenterPortFactory(
      Provider<FeatureResourceCenterPortAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ResourceCenterPort get() {
    return provideResourceCenterPort(adapterProvider.get());
  }

  public static ResourceRepositoryBindings_ProvideResourceCenterPortFactory create(
      Provider<FeatureResourceCenterPortAdapter> adapterProvider) {
    return new ResourceRepositoryBindings_ProvideResourceCenterPortFactory(adapterProvider);
  }

  public static ResourceCenterPort provideResourceCenterPort(
      FeatureResourceCenterPortAdapter adapter) {
    // checkNotNullFromProvides throws if the binding method returns null, so a null port never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(ResourceRepositoryBindings.INSTANCE.provideResourceCenterPort(adapter));
  }
}
