/*
 * Builds TencentSilkEncoder objects for Dagger from providers of the application Context, a
 * ContainerRuntimeInstallerPort, a CommandRunner and the RuntimeLogger. create stores the four
 * providers. Each get call resolves all four in declaration order and passes them to newInstance,
 * which calls the encoder constructor directly. The factory keeps no encoder of its own, so
 * whether callers share one depends on the scope of this binding.
 */
package com.elverel.android.core.runtime.audio;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.core.runtime.container.CommandRunner;
import com.elverel.android.core.runtime.container.ContainerRuntimeInstallerPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TencentSilkEncoder_Factory implements Factory<TencentSilkEncoder> {
  private final Provider<Context> appContextProvider;

  /**
   * Held as the installer port interface, so the encoder gets whatever implementation the graph
   * binds to it.
   */
  private final Provider<ContainerRuntimeInstallerPort> containerRuntimeInstallerProvider;

  /**
   * Passed to the encoder alongside the installer port.
   */
  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private TencentSilkEncoder_Factory(Provider<Context> appContextProvider,
      Provider<ContainerRuntimeInstallerPort> containerRuntimeInstallerProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.appContextProvider = appContextProvider;
    this.containerRuntimeInstallerProvider = containerRuntimeInstallerProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public TencentSilkEncoder get() {
    // Dependencies are fetched at request time rather than when the factory is created.
    return newInstance(appContextProvider.get(), containerRuntimeInstallerProvider.get(), commandRunnerProvider.get(), runtimeLoggerProvider.get());
  }

  public static TencentSilkEncoder_Factory create(Provider<Context> appContextProvider,
      Provider<ContainerRuntimeInstallerPort> containerRuntimeInstallerProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new TencentSilkEncoder_Factory(appContextProvider, containerRuntimeInstallerProvider, commandRunnerProvider, runtimeLoggerProvider);
  }

  /**
   * Static path for callers that already hold all four dependencies; the argument order must match
   * the constructor.
   */
  public static TencentSilkEncoder newInstance(Context appContext,
      ContainerRuntimeInstallerPort containerRuntimeInstaller, CommandRunner commandRunner,
      RuntimeLogger runtimeLogger) {
    return new TencentSilkEncoder(appContext, containerRuntimeInstaller, commandRunner, runtimeLogger);
  }
}
