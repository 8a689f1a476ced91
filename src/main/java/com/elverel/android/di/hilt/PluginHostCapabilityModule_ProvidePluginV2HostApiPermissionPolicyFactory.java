/*
 * Supplies the PluginV2HostApiPermissionPolicy, which PluginHostCapabilityModule builds with no
 * inputs, through a factory that has no fields.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2HostApiPermissionPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PluginHostCapabilityModule_ProvidePluginV2HostApiPermissionPolicyFactory implements Factory<PluginV2HostApiPermissionPolicy> {
  @Override
  public PluginV2HostApiPermissionPolicy get() {
    return providePluginV2HostApiPermissionPolicy();
  }

  public static PluginHostCapabilityModule_ProvidePluginV2HostApiPermissionPolicyFactory create(
      ) {
    // Every create returns the same factory, which the holder class makes on first use.
    return InstanceHolder.INSTANCE;
  }

  public static PluginV2HostApiPermissionPolicy providePluginV2HostApiPermissionPolicy() {
    // This class does not share the policy itself: each call asks the module again, and a null
    // result throws.
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2HostApiPermissionPolicy());
  }

  private static final class InstanceHolder {
    static final PluginHostCapabilityModule_ProvidePluginV2HostApiPermissionPolicyFactory INSTANCE = new PluginHostCapabilityModule_ProvidePluginV2HostApiPermissionPolicyFactory();
  }
}
