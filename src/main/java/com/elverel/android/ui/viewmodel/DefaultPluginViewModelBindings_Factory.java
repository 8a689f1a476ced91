/*
 * Builds DefaultPluginViewModelBindings from sixteen injected dependencies: an Android Context,
 * plugin repositories and ports, three StateFlow lists and a runtime logger. create wraps the
 * providers without resolving them. Each get call then asks all sixteen providers for a value, in
 * the bindings constructor's parameter order, and passes the results to newInstance. Calls share
 * nothing but the stored provider references, so each get yields a separate bindings object built
 * from whatever the providers return at that moment.
 */
package com.elverel.android.ui.viewmodel;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.plugin.domain.PluginCatalogRepositoryPort;
import com.elverel.android.feature.plugin.domain.PluginCatalogRuntimePort;
import com.elverel.android.feature.plugin.domain.PluginConfigRepositoryPort;
import com.elverel.android.feature.plugin.domain.PluginFailureRecoveryPort;
import com.elverel.android.feature.plugin.domain.PluginGovernanceReadPort;
import com.elverel.android.feature.plugin.domain.PluginInstallRepositoryPort;
import com.elverel.android.feature.plugin.domain.PluginInstallerPort;
import com.elverel.android.feature.plugin.domain.PluginLogMaintenancePort;
import com.elverel.android.feature.plugin.domain.PluginPackageValidationPort;
import com.elverel.android.feature.plugin.domain.PluginRuntimeLogPresentationPort;
import com.elverel.android.feature.plugin.domain.PluginStateRepositoryPort;
import com.elverel.android.model.plugin.PluginCatalogEntryRecord;
import com.elverel.android.model.plugin.PluginInstallRecord;
import com.elverel.android.model.plugin.PluginRepositorySource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public final class DefaultPluginViewModelBindings_Factory implements Factory<DefaultPluginViewModelBindings> {
  /**
   * Provider for the Context handed to the bindings. The Context is resolved on each get call, not
   * when the factory is created.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<PluginInstallRepositoryPort> pluginInstallRepositoryProvider;

  private final Provider<PluginCatalogRepositoryPort> pluginCatalogRepositoryProvider;

  private final Provider<PluginConfigRepositoryPort> pluginConfigRepositoryProvider;

  private final Provider<PluginStateRepositoryPort> pluginStateRepositoryProvider;

  /**
   * The three StateFlow providers supply flows of install records, repository sources and catalog
   * entries. The flow objects themselves are passed on, so the bindings read list values from them
   * later rather than a snapshot taken in this factory.
   */
  private final Provider<StateFlow<List<PluginInstallRecord>>> pluginRecordsProvider;

  private final Provider<StateFlow<List<PluginRepositorySource>>> pluginRepositorySourcesProvider;

  private final Provider<StateFlow<List<PluginCatalogEntryRecord>>> pluginCatalogEntriesProvider;

  /**
   * The installer, catalog runtime, governance-read and failure-recovery ports are passed through
   * unchanged, and the factory calls no methods on them.
   */
  private final Provider<PluginInstallerPort> pluginInstallerProvider;

  private final Provider<PluginCatalogRuntimePort> pluginCatalogRuntimePortProvider;

  private final Provider<PluginGovernanceReadPort> pluginGovernanceReadPortProvider;

  private final Provider<PluginFailureRecoveryPort> pluginFailureRecoveryPortProvider;

  /**
   * Typed as a PluginPackageValidationPort provider. Its value fills the thirteenth of the sixteen
   * constructor arguments.
   */
  private final Provider<PluginPackageValidationPort> pluginPackageValidatorProvider;

  /**
   * This provider and the next feed the fourteenth and fifteenth arguments: a
   * PluginRuntimeLogPresentationPort and a PluginLogMaintenancePort.
   */
  private final Provider<PluginRuntimeLogPresentationPort> injectedLogBusProvider;

  private final Provider<PluginLogMaintenancePort> injectedLogMaintenanceServiceProvider;

  /**
   * Last of the sixteen providers; its logger becomes the final constructor argument.
   */
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * Private, so outside code goes through create. The providers are stored as given with no null
   * checks, so a missing provider only fails when get runs.
   */
  private DefaultPluginViewModelBindings_Factory(Provider<Context> appContextProvider,
      Provider<PluginInstallRepositoryPort> pluginInstallRepositoryProvider,
      Provider<PluginCatalogRepositoryPort> pluginCatalogRepositoryProvider,
      Provider<PluginConfigRepositoryPort> pluginConfigRepositoryProvider,
      Provider<PluginStateRepositoryPort> pluginStateRepositoryProvider,
      Provider<StateFlow<List<PluginInstallRecord>>> pluginRecordsProvider,
      Provider<StateFlow<List<PluginRepositorySource>>> pluginRepositorySourcesProvider,
      Provider<StateFlow<List<PluginCatalogEntryRecord>>> pluginCatalogEntriesProvider,
      Provider<PluginInstallerPort> pluginInstallerProvider,
      Provider<PluginCatalogRuntimePort> pluginCatalogRuntimePortProvider,
      Provider<PluginGovernanceReadPort> pluginGovernanceReadPortProvider,
      Provider<PluginFailureRecoveryPort> pluginFailureRecoveryPortProvider,
      Provider<PluginPackageValidationPort> pluginPackageValidatorProvider,
      Provider<PluginRuntimeLogPresentationPort> injectedLogBusProvider,
      Provider<PluginLogMaintenancePort> injectedLogMaintenanceServiceProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.appContextProvider = appContextProvider;
    this.pluginInstallRepositoryProvider = pluginInstallRepositoryProvider;
    this.pluginCatalogRepositoryProvider = pluginCatalogRepositoryProvider;
    this.pluginConfigRepositoryProvider = pluginConfigRepositoryProvider;
    this.pluginStateRepositoryProvider = pluginStateRepositoryProvider;
    this.pluginRecordsProvider = pluginRecordsProvider;
    this.pluginRepositorySourcesProvider = pluginRepositorySourcesProvider;
    this.pluginCatalogEntriesProvider = pluginCatalogEntriesProvider;
    this.pluginInstallerProvider = pluginInstallerProvider;
    this.pluginCatalogRuntimePortProvider = pluginCatalogRuntimePortProvider;
    this.pluginGovernanceReadPortProvider = pluginGovernanceReadPortProvider;
    this.pluginFailureRecoveryPortProvider = pluginFailureRecoveryPortProvider;
    this.pluginPackageValidatorProvider = pluginPackageValidatorProvider;
    this.injectedLogBusProvider = injectedLogBusProvider;
    this.injectedLogMaintenanceServiceProvider = injectedLogMaintenanceServiceProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public DefaultPluginViewModelBindings get() {
    // Arguments are evaluated left to right, so the providers are asked in field order, Context
    // first and logger last. An exception from any provider stops the chain: later providers are
    // not called and no bindings object is returned. Every successful call produces a new
    // instance.
    return newInstance(appContextProvider.get(), pluginInstallRepositoryProvider.get(), pluginCatalogRepositoryProvider.get(), pluginConfigRepositoryProvider.get(), pluginStateRepositoryProvider.get(), pluginRecordsProvider.get(), pluginRepositorySourcesProvider.get(), pluginCatalogEntriesProvider.get(), pluginInstallerProvider.get(), pluginCatalogRuntimePortProvider.get(), pluginGovernanceReadPortProvider.get(), pluginFailureRecoveryPortProvider.get(), pluginPackageValidatorProvider.get(), injectedLogBusProvider.get(), injectedLogMaintenanceServiceProvider.get(), runtimeLoggerProvider.get());
  }

  /**
   * Static entry point that pairs each provider with its matching private field. It calls no
   * provider, so creating the factory resolves no dependency.
   */
  public static DefaultPluginViewModelBindings_Factory create(
      Provider<Context> appContextProvider,
      Provider<PluginInstallRepositoryPort> pluginInstallRepositoryProvider,
      Provider<PluginCatalogRepositoryPort> pluginCatalogRepositoryProvider,
      Provider<PluginConfigRepositoryPort> pluginConfigRepositoryProvider,
      Provider<PluginStateRepositoryPort> pluginStateRepositoryProvider,
      Provider<StateFlow<List<PluginInstallRecord>>> pluginRecordsProvider,
      Provider<StateFlow<List<PluginRepositorySource>>> pluginRepositorySourcesProvider,
      Provider<StateFlow<List<PluginCatalogEntryRecord>>> pluginCatalogEntriesProvider,
      Provider<PluginInstallerPort> pluginInstallerProvider,
      Provider<PluginCatalogRuntimePort> pluginCatalogRuntimePortProvider,
      Provider<PluginGovernanceReadPort> pluginGovernanceReadPortProvider,
      Provider<PluginFailureRecoveryPort> pluginFailureRecoveryPortProvider,
      Provider<PluginPackageValidationPort> pluginPackageValidatorProvider,
      Provider<PluginRuntimeLogPresentationPort> injectedLogBusProvider,
      Provider<PluginLogMaintenancePort> injectedLogMaintenanceServiceProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new DefaultPluginViewModelBindings_Factory(appContextProvider, pluginInstallRepositoryProvider, pluginCatalogRepositoryProvider, pluginConfigRepositoryProvider, pluginStateRepositoryProvider, pluginRecordsProvider, pluginRepositorySourcesProvider, pluginCatalogEntriesProvider, pluginInstallerProvider, pluginCatalogRuntimePortProvider, pluginGovernanceReadPortProvider, pluginFailureRecoveryPortProvider, pluginPackageValidatorProvider, injectedLogBusProvider, injectedLogMaintenanceServiceProvider, runtimeLoggerProvider);
  }

  /**
   * Constructs the bindings from already-resolved values and bypasses the providers entirely. The
   * sixteen parameters map one to one, by position, onto the bindings constructor, so any
   * reordering must be made in both places.
   */
  public static DefaultPluginViewModelBindings newInstance(Context appContext,
      PluginInstallRepositoryPort pluginInstallRepository,
      PluginCatalogRepositoryPort pluginCatalogRepository,
      PluginConfigRepositoryPort pluginConfigRepository,
      PluginStateRepositoryPort pluginStateRepository,
      StateFlow<List<PluginInstallRecord>> pluginRecords,
      StateFlow<List<PluginRepositorySource>> pluginRepositorySources,
      StateFlow<List<PluginCatalogEntryRecord>> pluginCatalogEntries,
      PluginInstallerPort pluginInstaller, PluginCatalogRuntimePort pluginCatalogRuntimePort,
      PluginGovernanceReadPort pluginGovernanceReadPort,
      PluginFailureRecoveryPort pluginFailureRecoveryPort,
      PluginPackageValidationPort pluginPackageValidator,
      PluginRuntimeLogPresentationPort injectedLogBus,
      PluginLogMaintenancePort injectedLogMaintenanceService, RuntimeLogger runtimeLogger) {
    // No argument is checked or transformed here, so any null value passes straight into the
    // bindings constructor.
    return new DefaultPluginViewModelBindings(appContext, pluginInstallRepository, pluginCatalogRepository, pluginConfigRepository, pluginStateRepository, pluginRecords, pluginRepositorySources, pluginCatalogEntries, pluginInstaller, pluginCatalogRuntimePort, pluginGovernanceReadPort, pluginFailureRecoveryPort, pluginPackageValidator, injectedLogBus, injectedLogMaintenanceService, runtimeLogger);
  }
}
