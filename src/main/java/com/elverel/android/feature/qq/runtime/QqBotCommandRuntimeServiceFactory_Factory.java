/*
 * create() is the only way to obtain this factory, because the constructor is private. get() then
 * delegates construction to newInstance, with the strings resolver as the first argument and the
 * agent registry as the second.
 */
package com.elverel.android.feature.qq.runtime;

import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver;
import com.elverel.android.feature.plugin.runtime.PluginV2AgentRegistry;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds QqBotCommandRuntimeServiceFactory around the bot command string resolver and the plugins'
 * agent registry, which are fetched from their providers on each get().
 */
public final class QqBotCommandRuntimeServiceFactory_Factory implements Factory<QqBotCommandRuntimeServiceFactory> {
  private final Provider<AndroidBotCommandStringResolver> stringsProvider;

  private final Provider<PluginV2AgentRegistry> agentsProvider;

  private QqBotCommandRuntimeServiceFactory_Factory(
      Provider<AndroidBotCommandStringResolver> stringsProvider, Provider<PluginV2AgentRegistry> agentsProvider) {
    this.stringsProvider = stringsProvider;
    this.agentsProvider = agentsProvider;
  }

  @Override
  public QqBotCommandRuntimeServiceFactory get() {
    // The strings provider is asked before the agents provider, so if it throws, no registry is
    // fetched and nothing is built.
    return newInstance(stringsProvider.get(), agentsProvider.get());
  }

  public static QqBotCommandRuntimeServiceFactory_Factory create(
      Provider<AndroidBotCommandStringResolver> stringsProvider, Provider<PluginV2AgentRegistry> agentsProvider) {
    return new QqBotCommandRuntimeServiceFactory_Factory(stringsProvider, agentsProvider);
  }

  /**
   * Calls the constructor directly, so every invocation gives a fresh service factory. Neither
   * argument is null-checked.
   */
  public static QqBotCommandRuntimeServiceFactory newInstance(AndroidBotCommandStringResolver strings, PluginV2AgentRegistry agents) {
    return new QqBotCommandRuntimeServiceFactory(strings, agents);
  }
}
