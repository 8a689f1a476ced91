/*
 * Assembles a GeofenceRulesViewModel from ten dependencies: the geofence rule repository, its
 * presentation controller, the bot, conversation, config and provider repository ports, a runtime
 * logger, and three geofence runtime ports for permission status, map availability and current
 * location. create() captures one provider for each. get() resolves all ten on every call and
 * hands them to newInstance, which calls the view model constructor in that same order. Nothing is
 * cached in this factory, so each view model gets whatever instances the bindings yield when it is
 * built.
 */
package com.elverel.android.ui.settings;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.bot.domain.BotRepositoryPort;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;
import com.elverel.android.feature.conversation.domain.ConversationRepositoryPort;
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofenceCurrentLocationPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofenceMapAvailabilityPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofencePermissionStatusPort;
import com.elverel.android.feature.geofence.presentation.GeofenceRulesPresentationController;
import com.elverel.android.feature.provider.domain.ProviderRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeofenceRulesViewModel_Factory implements Factory<GeofenceRulesViewModel> {
  /**
   * Supplies the geofence rule repository, the first constructor argument.
   */
  private final Provider<GeofenceRuleRepositoryPort> repositoryProvider;

  /**
   * Supplies the presentation controller, passed second.
   */
  private final Provider<GeofenceRulesPresentationController> controllerProvider;

  private final Provider<BotRepositoryPort> botPortProvider;

  private final Provider<ConversationRepositoryPort> conversationPortProvider;

  private final Provider<ConfigRepositoryPort> configPortProvider;

  private final Provider<ProviderRepositoryPort> providerPortProvider;

  /**
   * Supplies the logger, seventh in every argument list, ahead of the three runtime ports.
   */
  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  /**
   * Supplies the permission status port, the first of the three geofence runtime ports.
   */
  private final Provider<GeofencePermissionStatusPort> permissionStatusPortProvider;

  /**
   * Supplies the map availability port, passed ninth.
   */
  private final Provider<GeofenceMapAvailabilityPort> mapAvailabilityPortProvider;

  /**
   * Supplies the current location port, the last argument everywhere.
   */
  private final Provider<GeofenceCurrentLocationPort> currentLocationPortProvider;

  /**
   * Private, so create() is the only entry point; the fields follow the parameter order.
   */
  private GeofenceRulesViewModel_Factory(Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofenceRulesPresentationController> controllerProvider,
      Provider<BotRepositoryPort> botPortProvider,
      Provider<ConversationRepositoryPort> conversationPortProvider,
      Provider<ConfigRepositoryPort> configPortProvider,
      Provider<ProviderRepositoryPort> providerPortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<GeofencePermissionStatusPort> permissionStatusPortProvider,
      Provider<GeofenceMapAvailabilityPort> mapAvailabilityPortProvider,
      Provider<GeofenceCurrentLocationPort> currentLocationPortProvider) {
    this.repositoryProvider = repositoryProvider;
    this.controllerProvider = controllerProvider;
    this.botPortProvider = botPortProvider;
    this.conversationPortProvider = conversationPortProvider;
    this.configPortProvider = configPortProvider;
    this.providerPortProvider = providerPortProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
    this.permissionStatusPortProvider = permissionStatusPortProvider;
    this.mapAvailabilityPortProvider = mapAvailabilityPortProvider;
    this.currentLocationPortProvider = currentLocationPortProvider;
  }

  @Override
  public GeofenceRulesViewModel get() {
    // Arguments are evaluated left to right, so providers are queried in declaration order; if one
    // throws, the later ones are never resolved and no view model is created. Each call builds a
    // new view model.
    return newInstance(repositoryProvider.get(), controllerProvider.get(), botPortProvider.get(), conversationPortProvider.get(), configPortProvider.get(), providerPortProvider.get(), runtimeLoggerProvider.get(), permissionStatusPortProvider.get(), mapAvailabilityPortProvider.get(), currentLocationPortProvider.get());
  }

  /**
   * Passes all ten providers through unchanged, in constructor order.
   */
  public static GeofenceRulesViewModel_Factory create(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofenceRulesPresentationController> controllerProvider,
      Provider<BotRepositoryPort> botPortProvider,
      Provider<ConversationRepositoryPort> conversationPortProvider,
      Provider<ConfigRepositoryPort> configPortProvider,
      Provider<ProviderRepositoryPort> providerPortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider,
      Provider<GeofencePermissionStatusPort> permissionStatusPortProvider,
      Provider<GeofenceMapAvailabilityPort> mapAvailabilityPortProvider,
      Provider<GeofenceCurrentLocationPort> currentLocationPortProvider) {
    return new GeofenceRulesViewModel_Factory(repositoryProvider, controllerProvider, botPortProvider, conversationPortProvider, configPortProvider, providerPortProvider, runtimeLoggerProvider, permissionStatusPortProvider, mapAvailabilityPortProvider, currentLocationPortProvider);
  }

  /**
   * Builds the view model directly from resolved dependencies, bypassing the providers; the
   * parameter order must match the view model constructor.
   */
  public static GeofenceRulesViewModel newInstance(GeofenceRuleRepositoryPort repository,
      GeofenceRulesPresentationController controller, BotRepositoryPort botPort,
      ConversationRepositoryPort conversationPort, ConfigRepositoryPort configPort,
      ProviderRepositoryPort providerPort, RuntimeLogger runtimeLogger,
      GeofencePermissionStatusPort permissionStatusPort,
      GeofenceMapAvailabilityPort mapAvailabilityPort,
      GeofenceCurrentLocationPort currentLocationPort) {
    return new GeofenceRulesViewModel(repository, controller, botPort, conversationPort, configPort, providerPort, runtimeLogger, permissionStatusPort, mapAvailabilityPort, currentLocationPort);
  }
}
