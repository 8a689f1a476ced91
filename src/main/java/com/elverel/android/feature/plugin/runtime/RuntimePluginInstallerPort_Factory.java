/*
 * Wraps a PluginInstaller in a RuntimePluginInstallerPort for Dagger: get() asks the provider from
 * create() for the installer and newInstance passes it to the port constructor.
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
public final class RuntimePluginInstallerPort_Factory implements Factory<RuntimePluginInstallerPort> {
  private final Provider<PluginInstaller> installerProvider;

  // The provider must be non-null by the time get() runs, since get() calls it directly.
  private RuntimePluginInstallerPort_Factory(Provider<PluginInstaller> installer) {
    this.installerProvider = installer;
  }

  @Override
  public RuntimePluginInstallerPort get() {
    return newInstance(installerProvider.get());
  }

  public static RuntimePluginInstallerPort_Factory create(Provider<PluginInstaller> installer) {
    return new RuntimePluginInstallerPort_Factory(installer);
  }

  public static RuntimePluginInstallerPort newInstance(PluginInstaller installer) {
    return new RuntimePluginInstallerPort(installer);
  }
}
