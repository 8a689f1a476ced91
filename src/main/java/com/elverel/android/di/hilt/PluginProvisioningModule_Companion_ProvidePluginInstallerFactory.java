/*
 * Builds the PluginInstaller from six inputs: a PluginDataWiringFactory, the host version string,
 * the supported protocol version, the install repository port, a remote package downloader and the
 * runtime log bus. get resolves every provider in parameter order and hands the values to
 * PluginProvisioningModule.Companion.providePluginInstaller. The protocol version crosses from a
 * boxed Integer to a primitive int on the way. The module's result is checked for null before it
 * is returned.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginInstallRepositoryPort;
import com.elverel.android.feature.plugin.runtime.PluginInstaller;
import com.elverel.android.feature.plugin.runtime.PluginRuntimeLogBus;
import com.elverel.android.feature.plugin.runtime.RemotePluginPackageDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginProvisioningModule_Companion_ProvidePluginInstallerFactory implements Factory<PluginInstaller> {
  private final Provider<PluginDataWiringFactory> factoryProvider;

  /**
   * Provides the host version string, which reaches the Companion method unchanged.
   */
  private final Provider<String> hostVersionProvider;

  /**
   * The value is boxed here but unboxed to int when providePluginInstaller is called. A provider
   * that yields null therefore ends in a NullPointerException before the module is reached.
   */
  private final Provider<Integer> supportedProtocolVersionProvider;

  private final Provider<PluginInstallRepositoryPort> repositoryProvider;

  private final Provider<RemotePluginPackageDownloader> remotePackageDownloaderProvider;

  private final Provider<PluginRuntimeLogBus> logBusProvider;

  private PluginProvisioningModule_Companion_ProvidePluginInstallerFactory(
      Provider<PluginDataWiringFactory> factoryProvider, Provider<String> hostVersionProvider,
      Provider<Integer> supportedProtocolVersionProvider,
      Provider<PluginInstallRepositoryPort> repositoryProvider,
      Provider<RemotePluginPackageDownloader> remotePackageDownloaderProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    this.factoryProvider = factoryProvider;
    this.hostVersionProvider = hostVersionProvider;
    this.supportedProtocolVersionProvider = supportedProtocolVersionProvider;
    this.repositoryProvider = repositoryProvider;
    this.remotePackageDownloaderProvider = remotePackageDownloaderProvider;
    this.logBusProvider = logBusProvider;
  }

  @Override
  public PluginInstaller get() {
    // Resolves the six providers left to right in parameter order, and the Integer from the
    // protocol provider is unboxed at this call. Nothing is cached, so each call rebuilds the
    // installer through the module.
    return providePluginInstaller(factoryProvider.get(), hostVersionProvider.get(), supportedProtocolVersionProvider.get(), repositoryProvider.get(), remotePackageDownloaderProvider.get(), logBusProvider.get());
  }

  public static PluginProvisioningModule_Companion_ProvidePluginInstallerFactory create(
      Provider<PluginDataWiringFactory> factoryProvider, Provider<String> hostVersionProvider,
      Provider<Integer> supportedProtocolVersionProvider,
      Provider<PluginInstallRepositoryPort> repositoryProvider,
      Provider<RemotePluginPackageDownloader> remotePackageDownloaderProvider,
      Provider<PluginRuntimeLogBus> logBusProvider) {
    return new PluginProvisioningModule_Companion_ProvidePluginInstallerFactory(factoryProvider, hostVersionProvider, supportedProtocolVersionProvider, repositoryProvider, remotePackageDownloaderProvider, logBusProvider);
  }

  public static PluginInstaller providePluginInstaller(PluginDataWiringFactory factory,
      String hostVersion, int supportedProtocolVersion, PluginInstallRepositoryPort repository,
      RemotePluginPackageDownloader remotePackageDownloader, PluginRuntimeLogBus logBus) {
    // Only the returned installer is checked; a null String or a null object argument is passed on
    // as given.
    return Preconditions.checkNotNullFromProvides(PluginProvisioningModule.Companion.providePluginInstaller(factory, hostVersion, supportedProtocolVersion, repository, remotePackageDownloader, logBus));
  }
}
