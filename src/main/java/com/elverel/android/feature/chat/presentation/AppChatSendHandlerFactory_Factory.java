/*
 * Builds AppChatSendHandlerFactory objects for Dagger with no dependencies: create hands out one
 * shared factory, while get and newInstance each construct a fresh handler factory.
 */
package com.elverel.android.feature.chat.presentation;

import dagger.internal.Factory;

public final class AppChatSendHandlerFactory_Factory implements Factory<AppChatSendHandlerFactory> {
  @Override
  public AppChatSendHandlerFactory get() {
    return newInstance();
  }

  public static AppChatSendHandlerFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppChatSendHandlerFactory newInstance() {
    return new AppChatSendHandlerFactory();
  }

  /**
   * The holder class defers creating INSTANCE until create first touches it, relying on the JVM's
   * lazy, thread-safe class initialization.
   */
  private static final class InstanceHolder {
    static final AppChatSendHandlerFactory_Factory INSTANCE = new AppChatSendHandlerFactory_Factory();
  }
}
