/*
 * Supplies DefaultPluginExecutionHostResolver objects to Dagger by pulling
 * DefaultPluginExecutionHostOperations from a stored provider on each get() and handing it to the
 * resolver's constructor through newInstance.
 */
package com.elverel.android.feature.plugin.runtime;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class DefaultPluginExecutionHostResolver_Factory implements Factory<DefaultPluginExecutionHostResolver> {
  private final Provider<DefaultPluginExecutionHostOperations> operationsProvider;

  private DefaultPluginExecutionHostResolver_Factory(
      Provider<DefaultPluginExecutionHostOperations> operations) {
    this.operationsProvider = operations;
  }

  // Nothing is cached here: every call asks the provider again and returns a newly constructed
  // resolver.
  @Override
  public DefaultPluginExecutionHostResolver get() {
    return newInstance(operationsProvider.get());
  }

  public static DefaultPluginExecutionHostResolver_Factory create(
      Provider<DefaultPluginExecutionHostOperations> operations) {
    return new DefaultPluginExecutionHostResolver_Factory(operations);
  }

  // Lets a caller that already holds the operations object build a resolver without any provider.
  public static DefaultPluginExecutionHostResolver newInstance(
      DefaultPluginExecutionHostOperations operations) {
    return new DefaultPluginExecutionHostResolver(operations);
  }
}
