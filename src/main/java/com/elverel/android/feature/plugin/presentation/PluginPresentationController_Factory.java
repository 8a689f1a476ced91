/*
 * Builds PluginPresentationController objects for Dagger: create() wraps a provider of
 * PluginManagementBindings, and each get() asks that provider for bindings and passes them to
 * newInstance, which calls the controller's constructor.
 */
package com.elverel.android.feature.plugin.presentation;

import com.elverel.android.feature.plugin.presentation.bindings.PluginManagementBindings;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class PluginPresentationController_Factory implements Factory<PluginPresentationController> {
  // Held as given and only read in get(), so the bindings are not resolved when the factory itself
  // is built.
  private final Provider<PluginManagementBindings> bindingsProvider;

  private PluginPresentationController_Factory(Provider<PluginManagementBindings> bindings) {
    this.bindingsProvider = bindings;
  }

  @Override
  public PluginPresentationController get() {
    return newInstance(bindingsProvider.get());
  }

  public static PluginPresentationController_Factory create(
      Provider<PluginManagementBindings> bindings) {
    return new PluginPresentationController_Factory(bindings);
  }

  public static PluginPresentationController newInstance(PluginManagementBindings bindings) {
    return new PluginPresentationController(bindings);
  }
}
