/*
 * Builds DefaultContainerRuntimeController objects for Dagger from three providers: the
 * application Context, a CommandRunner and a ContainerRuntimeInstallerPort. The runner and
 * installer are requested by those types, so the Dagger graph decides which concrete objects
 * arrive.
 */
package com.elverel.android.core.runtime.container;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultContainerRuntimeController_Factory implements Factory<DefaultContainerRuntimeController> {
  private final Provider<Context> appContextProvider;

  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<ContainerRuntimeInstallerPort> installerProvider;

  private DefaultContainerRuntimeController_Factory(Provider<Context> appContextProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<ContainerRuntimeInstallerPort> installerProvider) {
    this.appContextProvider = appContextProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.installerProvider = installerProvider;
  }

  @Override
  public DefaultContainerRuntimeController get() {
    // The three providers are read in constructor order (context, runner, installer), and a new
    // controller is built on every call.
    return newInstance(appContextProvider.get(), commandRunnerProvider.get(), installerProvider.get());
  }

  public static DefaultContainerRuntimeController_Factory create(
      Provider<Context> appContextProvider, Provider<CommandRunner> commandRunnerProvider,
      Provider<ContainerRuntimeInstallerPort> installerProvider) {
    return new DefaultContainerRuntimeController_Factory(appContextProvider, commandRunnerProvider, installerProvider);
  }

  /**
   * Lets code build a controller directly from ready dependencies without going through providers.
   */
  public static DefaultContainerRuntimeController newInstance(Context appContext,
      CommandRunner commandRunner, ContainerRuntimeInstallerPort installer) {
    return new DefaultContainerRuntimeController(appContext, commandRunner, installer);
  }
}
