/*
 * Fills the five dependency fields of an already created ContainerBridgeService from stored
 * providers. injectMembers fetches one value from each provider and passes it to the matching
 * static setter, which writes the field directly, so those fields cannot be private. The static
 * setters can also be called on their own to set a single field without touching the others.
 */
package com.elverel.android.core.runtime.container;

import com.elverel.android.core.common.logging.RuntimeLogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ContainerBridgeService_MembersInjector implements MembersInjector<ContainerBridgeService> {
  private final Provider<ContainerBridgeStatePort> bridgeStatePortProvider;

  private final Provider<ContainerRuntimeInstallerPort> containerRuntimeInstallerProvider;

  private final Provider<ContainerRuntimeController> containerRuntimeControllerProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private final Provider<BridgeHealthChecker> bridgeHealthCheckerProvider;

  /**
   * The constructor is reachable only through create. A null provider is stored as is and throws
   * NullPointerException when injectMembers calls it.
   */
  private ContainerBridgeService_MembersInjector(
      Provider<ContainerBridgeStatePort> bridgeStatePortProvider,
      Provider<ContainerRuntimeInstallerPort> containerRuntimeInstallerProvider,
      Provider<ContainerRuntimeController> containerRuntimeControllerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<BridgeHealthChecker> bridgeHealthCheckerProvider) {
    this.bridgeStatePortProvider = bridgeStatePortProvider;
    this.containerRuntimeInstallerProvider = containerRuntimeInstallerProvider;
    this.containerRuntimeControllerProvider = containerRuntimeControllerProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
    this.bridgeHealthCheckerProvider = bridgeHealthCheckerProvider;
  }

  @Override
  public void injectMembers(ContainerBridgeService instance) {
    // Fields are set in a fixed order, from state port to health checker, and each provider is
    // asked once per call. Nothing is undone if a later provider throws, so the fields assigned
    // before the failure keep their new values.
    injectBridgeStatePort(instance, bridgeStatePortProvider.get());
    injectContainerRuntimeInstaller(instance, containerRuntimeInstallerProvider.get());
    injectContainerRuntimeController(instance, containerRuntimeControllerProvider.get());
    injectRuntimeLogger(instance, runtimeLoggerProvider.get());
    injectBridgeHealthChecker(instance, bridgeHealthCheckerProvider.get());
  }

  /**
   * Returned as a MembersInjector rather than the concrete class. The arguments go to the
   * constructor in the same order, and any mix-up between them would assign the wrong provider.
   */
  public static MembersInjector<ContainerBridgeService> create(
      Provider<ContainerBridgeStatePort> bridgeStatePortProvider,
      Provider<ContainerRuntimeInstallerPort> containerRuntimeInstallerProvider,
      Provider<ContainerRuntimeController> containerRuntimeControllerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<BridgeHealthChecker> bridgeHealthCheckerProvider) {
    return new ContainerBridgeService_MembersInjector(bridgeStatePortProvider, containerRuntimeInstallerProvider, containerRuntimeControllerProvider, runtimeLoggerProvider, bridgeHealthCheckerProvider);
  }

  /**
   * Each static setter overwrites whatever the field held, including with null, without any check.
   */
  public static void injectBridgeStatePort(ContainerBridgeService instance,
      ContainerBridgeStatePort bridgeStatePort) {
    instance.bridgeStatePort = bridgeStatePort;
  }

  public static void injectContainerRuntimeInstaller(ContainerBridgeService instance,
      ContainerRuntimeInstallerPort containerRuntimeInstaller) {
    instance.containerRuntimeInstaller = containerRuntimeInstaller;
  }

  public static void injectContainerRuntimeController(ContainerBridgeService instance,
      ContainerRuntimeController containerRuntimeController) {
    instance.containerRuntimeController = containerRuntimeController;
  }

  public static void injectRuntimeLogger(ContainerBridgeService instance,
      RuntimeLogger runtimeLogger) {
    instance.runtimeLogger = runtimeLogger;
  }

  public static void injectBridgeHealthChecker(ContainerBridgeService instance,
      BridgeHealthChecker bridgeHealthChecker) {
    instance.bridgeHealthChecker = bridgeHealthChecker;
  }
}
