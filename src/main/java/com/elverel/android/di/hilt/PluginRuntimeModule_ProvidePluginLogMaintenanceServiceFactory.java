/*
 * Supplies the PluginLogMaintenanceService binding from an Android Context, passing it to
 * PluginRuntimeModule.INSTANCE.providePluginLogMaintenanceService. The service's construction
 * depends only on that Context.
 */
package com.elverel.android.di.hilt;

import android.content.Context;

import com.elverel.android.feature.plugin.runtime.PluginLogMaintenanceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginLogMaintenanceServiceFactory implements Factory<PluginLogMaintenanceService> {
  /**
   * Whatever Context binding the graph offers is passed through unchanged, and it is resolved on
   * each get.
   */
  private final Provider<Context> contextProvider;

  private PluginRuntimeModule_ProvidePluginLogMaintenanceServiceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PluginLogMaintenanceService get() {
    return providePluginLogMaintenanceService(contextProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginLogMaintenanceServiceFactory create(
      Provider<Context> contextProvider) {
    return new PluginRuntimeModule_ProvidePluginLogMaintenanceServiceFactory(contextProvider);
  }

  public static PluginLogMaintenanceService providePluginLogMaintenanceService(Context context) {
    // A null service from the module method makes this throw rather than return null.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginLogMaintenanceService(context));
  }
}
