package com.elverel.android.feature.qq.runtime;

import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds QqBotCommandRuntimeServiceFactory around the bot command string resolver, which is
 * fetched from its provider on each get().
 */
public final class QqBotCommandRuntimeServiceFactory_Factory implements Factory<QqBotCommandRuntimeServiceFactory> {
  private final Provider<AndroidBotCommandStringResolver> stringsProvider;

  private QqBotCommandRuntimeServiceFactory_Factory(
      Provider<AndroidBotCommandStringResolver> stringsProvider) {
    this.stringsProvider = stringsProvider;
  }

  @Override
  public QqBotCommandRuntimeServiceFactory get() {
    return newInstance(stringsProvider.get());
  }

  public static QqBotCommandRuntimeServiceFactory_Factory create(
      Provider<AndroidBotCommandStringResolver> stringsProvider) {
    return new QqBotCommandRuntimeServiceFactory_Factory(stringsProvider);
  }

  /**
   * The message runtime factory takes the same resolver type, so both read from one binding.
   */
  public static QqBotCommandRuntimeServiceFactory newInstance(AndroidBotCommandStringResolver strings) {
    return new QqBotCommandRuntimeServiceFactory(strings);
  }
}
