/*
 * Builds GeofenceTransitionProcessor from a rule repository port, an action executor port and a
 * logger. The create method captures the three providers. The get() method resolves them in
 * declaration order and passes them to newInstance, which calls the processor constructor. No
 * processor is cached, so each get() returns a new one.
 */
package com.elverel.android.feature.geofence.runtime;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.geofence.domain.GeofenceRuleRepositoryPort;
import com.elverel.android.feature.geofence.domain.runtime.GeofenceActionExecutorPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeofenceTransitionProcessor_Factory implements Factory<GeofenceTransitionProcessor> {
  private final Provider<GeofenceRuleRepositoryPort> repositoryProvider;

  /**
   * The executor is requested through GeofenceActionExecutorPort rather than a concrete executor
   * class, so the processor depends only on that port type.
   */
  private final Provider<GeofenceActionExecutorPort> actionExecutorProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private GeofenceTransitionProcessor_Factory(Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofenceActionExecutorPort> actionExecutorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.actionExecutorProvider = actionExecutorProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public GeofenceTransitionProcessor get() {
    // Every call re-resolves the repository, executor and logger providers. Processors share those
    // objects only if the providers are scoped.
    return newInstance(repositoryProvider.get(), actionExecutorProvider.get(), runtimeLoggerProvider.get());
  }

  public static GeofenceTransitionProcessor_Factory create(
      Provider<GeofenceRuleRepositoryPort> repositoryProvider,
      Provider<GeofenceActionExecutorPort> actionExecutorProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new GeofenceTransitionProcessor_Factory(repositoryProvider, actionExecutorProvider, runtimeLoggerProvider);
  }

  /**
   * Static construction path taking resolved dependencies in constructor order: repository,
   * executor, logger.
   */
  public static GeofenceTransitionProcessor newInstance(GeofenceRuleRepositoryPort repository,
      GeofenceActionExecutorPort actionExecutor, RuntimeLogger runtimeLogger) {
    return new GeofenceTransitionProcessor(repository, actionExecutor, runtimeLogger);
  }
}
