/*
 * Supplies AppChatProviderInvocationServiceFactory to Dagger without dependencies: create returns
 * one shared factory, and get constructs a fresh service factory through newInstance each time.
 */
package com.elverel.android.feature.chat.runtime;

import dagger.internal.Factory;

public final class AppChatProviderInvocationServiceFactory_Factory implements Factory<AppChatProviderInvocationServiceFactory> {
  @Override
  public AppChatProviderInvocationServiceFactory get() {
    return newInstance();
  }

  public static AppChatProviderInvocationServiceFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppChatProviderInvocationServiceFactory newInstance() {
    return new AppChatProviderInvocationServiceFactory();
  }

  /**
   * The nested holder builds INSTANCE on first access from create, relying on class initialization
   * for lazy and thread-safe setup.
   */
  private static final class InstanceHolder {
    static final AppChatProviderInvocationServiceFactory_Factory INSTANCE = new AppChatProviderInvocationServiceFactory_Factory();
  }
}
