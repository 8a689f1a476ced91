/*
 * Supplies HiltQqRuntimeGraphFactory objects by combining four service factories: plugin dispatch,
 * message runtime, bot command and streaming reply. create() stores one provider for each, and
 * get() asks every provider once per call and hands the results, in a fixed order, to newInstance,
 * which invokes the constructor. The class keeps no state beyond the four providers and does no
 * caching, so every get() builds a new graph factory.
 */
package com.elverel.android.feature.qq.runtime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HiltQqRuntimeGraphFactory_Factory implements Factory<HiltQqRuntimeGraphFactory> {
  private final Provider<QqPluginDispatchServiceFactory> pluginDispatchServiceFactoryProvider;

  private final Provider<QqMessageRuntimeServiceFactory> messageRuntimeServiceFactoryProvider;

  private final Provider<QqBotCommandRuntimeServiceFactory> botCommandRuntimeServiceFactoryProvider;

  private final Provider<QqStreamingReplyServiceFactory> streamingReplyServiceFactoryProvider;

  private HiltQqRuntimeGraphFactory_Factory(
      Provider<QqPluginDispatchServiceFactory> pluginDispatchServiceFactoryProvider,
      Provider<QqMessageRuntimeServiceFactory> messageRuntimeServiceFactoryProvider,
      Provider<QqBotCommandRuntimeServiceFactory> botCommandRuntimeServiceFactoryProvider,
      Provider<QqStreamingReplyServiceFactory> streamingReplyServiceFactoryProvider) {
    this.pluginDispatchServiceFactoryProvider = pluginDispatchServiceFactoryProvider;
    this.messageRuntimeServiceFactoryProvider = messageRuntimeServiceFactoryProvider;
    this.botCommandRuntimeServiceFactoryProvider = botCommandRuntimeServiceFactoryProvider;
    this.streamingReplyServiceFactoryProvider = streamingReplyServiceFactoryProvider;
  }

  @Override
  public HiltQqRuntimeGraphFactory get() {
    // Providers are queried left to right, and an exception from one stops the later ones, so no
    // graph factory is made. Their results get no null check here.
    return newInstance(pluginDispatchServiceFactoryProvider.get(), messageRuntimeServiceFactoryProvider.get(), botCommandRuntimeServiceFactoryProvider.get(), streamingReplyServiceFactoryProvider.get());
  }

  public static HiltQqRuntimeGraphFactory_Factory create(
      Provider<QqPluginDispatchServiceFactory> pluginDispatchServiceFactoryProvider,
      Provider<QqMessageRuntimeServiceFactory> messageRuntimeServiceFactoryProvider,
      Provider<QqBotCommandRuntimeServiceFactory> botCommandRuntimeServiceFactoryProvider,
      Provider<QqStreamingReplyServiceFactory> streamingReplyServiceFactoryProvider) {
    return new HiltQqRuntimeGraphFactory_Factory(pluginDispatchServiceFactoryProvider, messageRuntimeServiceFactoryProvider, botCommandRuntimeServiceFactoryProvider, streamingReplyServiceFactoryProvider);
  }

  /**
   * Static, so the constructor can be reached with ready-made service factories and no providers
   * at all. The parameter order matches the constructor's.
   */
  public static HiltQqRuntimeGraphFactory newInstance(
      QqPluginDispatchServiceFactory pluginDispatchServiceFactory,
      QqMessageRuntimeServiceFactory messageRuntimeServiceFactory,
      QqBotCommandRuntimeServiceFactory botCommandRuntimeServiceFactory,
      QqStreamingReplyServiceFactory streamingReplyServiceFactory) {
    return new HiltQqRuntimeGraphFactory(pluginDispatchServiceFactory, messageRuntimeServiceFactory, botCommandRuntimeServiceFactory, streamingReplyServiceFactory);
  }
}
