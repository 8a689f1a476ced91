/*
 * Builds QqPluginDispatchServiceFactory from a plugin host capability gateway, a gateway factory,
 * the plugin message dispatch port and the QQ plugin execution port. create() keeps one provider
 * for each, and get() resolves all four and hands them to newInstance, which calls the
 * constructor. As a result, each get() yields a new dispatch service factory.
 */
package com.elverel.android.feature.qq.runtime;

import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGateway;
import com.elverel.android.feature.plugin.domain.runtime.PluginHostCapabilityGatewayFactory;
import com.elverel.android.feature.plugin.domain.runtime.PluginV2MessageDispatchPort;
import com.elverel.android.feature.qq.domain.QqPluginExecutionPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QqPluginDispatchServiceFactory_Factory implements Factory<QqPluginDispatchServiceFactory> {
  /**
   * Held alongside gatewayFactoryProvider, so the service receives both a resolved gateway and a
   * factory for gateways.
   */
  private final Provider<PluginHostCapabilityGateway> hostCapabilityGatewayProvider;

  private final Provider<PluginHostCapabilityGatewayFactory> gatewayFactoryProvider;

  private final Provider<PluginV2MessageDispatchPort> messageDispatchPortProvider;

  /**
   * Typed as the QqPluginExecutionPort interface but passed to a parameter named executionService,
   * so any implementation bound to that port is accepted.
   */
  private final Provider<QqPluginExecutionPort> executionServiceProvider;

  private QqPluginDispatchServiceFactory_Factory(
      Provider<PluginHostCapabilityGateway> hostCapabilityGatewayProvider,
      Provider<PluginHostCapabilityGatewayFactory> gatewayFactoryProvider,
      Provider<PluginV2MessageDispatchPort> messageDispatchPortProvider,
      Provider<QqPluginExecutionPort> executionServiceProvider) {
    this.hostCapabilityGatewayProvider = hostCapabilityGatewayProvider;
    this.gatewayFactoryProvider = gatewayFactoryProvider;
    this.messageDispatchPortProvider = messageDispatchPortProvider;
    this.executionServiceProvider = executionServiceProvider;
  }

  @Override
  public QqPluginDispatchServiceFactory get() {
    // Providers are resolved in declaration order. An exception from one skips the rest, and no
    // factory is built.
    return newInstance(hostCapabilityGatewayProvider.get(), gatewayFactoryProvider.get(), messageDispatchPortProvider.get(), executionServiceProvider.get());
  }

  public static QqPluginDispatchServiceFactory_Factory create(
      Provider<PluginHostCapabilityGateway> hostCapabilityGatewayProvider,
      Provider<PluginHostCapabilityGatewayFactory> gatewayFactoryProvider,
      Provider<PluginV2MessageDispatchPort> messageDispatchPortProvider,
      Provider<QqPluginExecutionPort> executionServiceProvider) {
    return new QqPluginDispatchServiceFactory_Factory(hostCapabilityGatewayProvider, gatewayFactoryProvider, messageDispatchPortProvider, executionServiceProvider);
  }

  /**
   * A static entry that bypasses the providers. Its arguments are not null-checked.
   */
  public static QqPluginDispatchServiceFactory newInstance(
      PluginHostCapabilityGateway hostCapabilityGateway,
      PluginHostCapabilityGatewayFactory gatewayFactory,
      PluginV2MessageDispatchPort messageDispatchPort, QqPluginExecutionPort executionService) {
    return new QqPluginDispatchServiceFactory(hostCapabilityGateway, gatewayFactory, messageDispatchPort, executionService);
  }
}
