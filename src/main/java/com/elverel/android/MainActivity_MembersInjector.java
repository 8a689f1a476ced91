/*
 * Fills four dependency fields of a MainActivity from providers held by this injector. create only
 * stores the providers and resolves nothing. Each injectMembers call asks every provider for a
 * value and hands it to the matching static inject method, which writes the field directly. The
 * fields are set in a fixed order: plugin catalog port, bridge state port, bridge controller, then
 * logger.
 */
package com.elverel.android;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.core.runtime.container.ContainerBridgeStatePort;
import com.elverel.android.core.runtime.container.RuntimeBridgeController;
import com.elverel.android.feature.plugin.domain.PluginCatalogRuntimePort;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The providers are kept rather than their values, so nothing is resolved until injectMembers
   * runs. A second call, on the same or another activity, asks each provider again.
   */
  private final Provider<PluginCatalogRuntimePort> pluginCatalogRuntimePortProvider;

  private final Provider<ContainerBridgeStatePort> bridgeStatePortProvider;

  private final Provider<RuntimeBridgeController> runtimeBridgeControllerProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private MainActivity_MembersInjector(
      Provider<PluginCatalogRuntimePort> pluginCatalogRuntimePortProvider,
      Provider<ContainerBridgeStatePort> bridgeStatePortProvider,
      Provider<RuntimeBridgeController> runtimeBridgeControllerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.pluginCatalogRuntimePortProvider = pluginCatalogRuntimePortProvider;
    this.bridgeStatePortProvider = bridgeStatePortProvider;
    this.runtimeBridgeControllerProvider = runtimeBridgeControllerProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get happens right before its field is written. If a later provider throws, the fields
    // already written stay set and the rest stay untouched.
    injectPluginCatalogRuntimePort(instance, pluginCatalogRuntimePortProvider.get());
    injectBridgeStatePort(instance, bridgeStatePortProvider.get());
    injectRuntimeBridgeController(instance, runtimeBridgeControllerProvider.get());
    injectRuntimeLogger(instance, runtimeLoggerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<PluginCatalogRuntimePort> pluginCatalogRuntimePortProvider,
      Provider<ContainerBridgeStatePort> bridgeStatePortProvider,
      Provider<RuntimeBridgeController> runtimeBridgeControllerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new MainActivity_MembersInjector(pluginCatalogRuntimePortProvider, bridgeStatePortProvider, runtimeBridgeControllerProvider, runtimeLoggerProvider);
  }

  /**
   * The static setters write straight into MainActivity's fields, so those fields must be
   * reachable from this package. They take a ready value instead of a provider and assign whatever
   * they are given, null included.
   */
  public static void injectPluginCatalogRuntimePort(MainActivity instance,
      PluginCatalogRuntimePort pluginCatalogRuntimePort) {
    instance.pluginCatalogRuntimePort = pluginCatalogRuntimePort;
  }

  public static void injectBridgeStatePort(MainActivity instance,
      ContainerBridgeStatePort bridgeStatePort) {
    instance.bridgeStatePort = bridgeStatePort;
  }

  public static void injectRuntimeBridgeController(MainActivity instance,
      RuntimeBridgeController runtimeBridgeController) {
    instance.runtimeBridgeController = runtimeBridgeController;
  }

  public static void injectRuntimeLogger(MainActivity instance, RuntimeLogger runtimeLogger) {
    instance.runtimeLogger = runtimeLogger;
  }
}
