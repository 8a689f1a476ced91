/*
 * Supplies a PluginV2HostApiFacade, which the module builds from a permission policy, an async
 * bridge and an audit logger. create keeps the three providers. get draws one value from each, in
 * that order, and passes them to the static providePluginV2HostApiFacade, which calls
 * PluginHostCapabilityModule and throws if it returns null. The factories for the host LLM API and
 * the conversation history API in this package take this facade as an input.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.runtime.PluginV2HostApiAsyncBridge;
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiAuditLogger;
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiFacade;
import com.elverel.android.feature.plugin.runtime.PluginV2HostApiPermissionPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginHostCapabilityModule_ProvidePluginV2HostApiFacadeFactory implements Factory<PluginV2HostApiFacade> {
  private final Provider<PluginV2HostApiPermissionPolicy> permissionPolicyProvider;

  private final Provider<PluginV2HostApiAsyncBridge> asyncBridgeProvider;

  private final Provider<PluginV2HostApiAuditLogger> auditLoggerProvider;

  private PluginHostCapabilityModule_ProvidePluginV2HostApiFacadeFactory(
      Provider<PluginV2HostApiPermissionPolicy> permissionPolicyProvider,
      Provider<PluginV2HostApiAsyncBridge> asyncBridgeProvider,
      Provider<PluginV2HostApiAuditLogger> auditLoggerProvider) {
    this.permissionPolicyProvider = permissionPolicyProvider;
    this.asyncBridgeProvider = asyncBridgeProvider;
    this.auditLoggerProvider = auditLoggerProvider;
  }

  @Override
  public PluginV2HostApiFacade get() {
    // Java evaluates arguments left to right, so the policy provider runs before the bridge and
    // logger providers. An exception from one of them stops the rest.
    return providePluginV2HostApiFacade(permissionPolicyProvider.get(), asyncBridgeProvider.get(), auditLoggerProvider.get());
  }

  public static PluginHostCapabilityModule_ProvidePluginV2HostApiFacadeFactory create(
      Provider<PluginV2HostApiPermissionPolicy> permissionPolicyProvider,
      Provider<PluginV2HostApiAsyncBridge> asyncBridgeProvider,
      Provider<PluginV2HostApiAuditLogger> auditLoggerProvider) {
    return new PluginHostCapabilityModule_ProvidePluginV2HostApiFacadeFactory(permissionPolicyProvider, asyncBridgeProvider, auditLoggerProvider);
  }

  /**
   * Callers that already hold the three parts can call this method directly and skip the
   * providers.
   */
  public static PluginV2HostApiFacade providePluginV2HostApiFacade(
      PluginV2HostApiPermissionPolicy permissionPolicy, PluginV2HostApiAsyncBridge asyncBridge,
      PluginV2HostApiAuditLogger auditLogger) {
    return Preconditions.checkNotNullFromProvides(PluginHostCapabilityModule.providePluginV2HostApiFacade(permissionPolicy, asyncBridge, auditLogger));
  }
}
