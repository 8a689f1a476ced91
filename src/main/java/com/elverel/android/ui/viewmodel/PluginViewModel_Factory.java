/*
 * Builds PluginViewModel instances from five injected providers. create stores the providers, and
 * each get call pulls a value from every provider in constructor order and passes them to
 * newInstance, which calls the view model constructor directly.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.plugin.domain.PluginEntryExecutionPort;
import com.elverel.android.feature.plugin.domain.PluginHostCapabilityPresentationPort;
import com.elverel.android.feature.plugin.presentation.PluginPresentationController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PluginViewModel_Factory implements Factory<PluginViewModel> {
  /**
   * There is one provider per constructor argument; the fields are final and set once by the
   * private constructor, so a factory's sources never change after create.
   */
  private final Provider<PluginViewModelBindings> bindingsProvider;

  private final Provider<PluginPresentationController> pluginPresentationControllerProvider;

  private final Provider<PluginHostCapabilityPresentationPort> hostCapabilityGatewayProvider;

  private final Provider<PluginEntryExecutionPort> entryExecutionServiceProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private PluginViewModel_Factory(Provider<PluginViewModelBindings> bindingsProvider,
      Provider<PluginPresentationController> pluginPresentationControllerProvider,
      Provider<PluginHostCapabilityPresentationPort> hostCapabilityGatewayProvider,
      Provider<PluginEntryExecutionPort> entryExecutionServiceProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.bindingsProvider = bindingsProvider;
    this.pluginPresentationControllerProvider = pluginPresentationControllerProvider;
    this.hostCapabilityGatewayProvider = hostCapabilityGatewayProvider;
    this.entryExecutionServiceProvider = entryExecutionServiceProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  /**
   * Each call asks every provider again, so whether dependencies are shared or new depends on how
   * each provider was bound; argument order must match the PluginViewModel constructor.
   */
  @Override
  public PluginViewModel get() {
    return newInstance(bindingsProvider.get(), pluginPresentationControllerProvider.get(), hostCapabilityGatewayProvider.get(), entryExecutionServiceProvider.get(), runtimeLoggerProvider.get());
  }

  /**
   * The only way to obtain a factory from outside, since the constructor is private; it performs
   * no checks on the providers passed in.
   */
  public static PluginViewModel_Factory create(
      Provider<PluginViewModelBindings> bindingsProvider,
      Provider<PluginPresentationController> pluginPresentationControllerProvider,
      Provider<PluginHostCapabilityPresentationPort> hostCapabilityGatewayProvider,
      Provider<PluginEntryExecutionPort> entryExecutionServiceProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new PluginViewModel_Factory(bindingsProvider, pluginPresentationControllerProvider, hostCapabilityGatewayProvider, entryExecutionServiceProvider, runtimeLoggerProvider);
  }

  /**
   * Lets callers build a view model from ready values without any providers, skipping the lookups
   * done in get.
   */
  public static PluginViewModel newInstance(PluginViewModelBindings bindings,
      PluginPresentationController pluginPresentationController,
      PluginHostCapabilityPresentationPort hostCapabilityGateway,
      PluginEntryExecutionPort entryExecutionService, RuntimeLogger runtimeLogger) {
    return new PluginViewModel(bindings, pluginPresentationController, hostCapabilityGateway, entryExecutionService, runtimeLogger);
  }
}
