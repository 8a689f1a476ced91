/*
 * Supplies the PluginPackageValidationPort binding from a PluginDataWiringFactory, a host version
 * string and a supported protocol version number. get resolves all three providers and forwards
 * them to PluginRuntimeModule.INSTANCE.providePluginPackageValidationPort, which builds the port
 * the way it chooses.
 */
package com.elverel.android.di.hilt;

import com.elverel.android.feature.plugin.domain.PluginPackageValidationPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PluginRuntimeModule_ProvidePluginPackageValidationPortFactory implements Factory<PluginPackageValidationPort> {
  private final Provider<PluginDataWiringFactory> factoryProvider;

  /**
   * Bound as a plain String type, so the graph must hold exactly one String binding this can
   * resolve to.
   */
  private final Provider<String> hostVersionProvider;

  /**
   * Boxed here but taken as int by the static method, so the value is unboxed during get.
   */
  private final Provider<Integer> supportedProtocolVersionProvider;

  private PluginRuntimeModule_ProvidePluginPackageValidationPortFactory(
      Provider<PluginDataWiringFactory> factoryProvider, Provider<String> hostVersionProvider,
      Provider<Integer> supportedProtocolVersionProvider) {
    this.factoryProvider = factoryProvider;
    this.hostVersionProvider = hostVersionProvider;
    this.supportedProtocolVersionProvider = supportedProtocolVersionProvider;
  }

  @Override
  public PluginPackageValidationPort get() {
    // If the Integer provider returns null, unboxing throws a NullPointerException before the
    // module method is reached.
    return providePluginPackageValidationPort(factoryProvider.get(), hostVersionProvider.get(), supportedProtocolVersionProvider.get());
  }

  public static PluginRuntimeModule_ProvidePluginPackageValidationPortFactory create(
      Provider<PluginDataWiringFactory> factoryProvider, Provider<String> hostVersionProvider,
      Provider<Integer> supportedProtocolVersionProvider) {
    return new PluginRuntimeModule_ProvidePluginPackageValidationPortFactory(factoryProvider, hostVersionProvider, supportedProtocolVersionProvider);
  }

  public static PluginPackageValidationPort providePluginPackageValidationPort(
      PluginDataWiringFactory factory, String hostVersion, int supportedProtocolVersion) {
    // checkNotNullFromProvides rejects a null validation port with an exception.
    return Preconditions.checkNotNullFromProvides(PluginRuntimeModule.INSTANCE.providePluginPackageValidationPort(factory, hostVersion, supportedProtocolVersion));
  }
}
