/*
 * Gives Dagger a dependency-free way to build AppChatPreparedReplyServiceFactory; get delegates to
 * newInstance, so every call constructs a new object.
 */
package com.elverel.android.feature.chat.runtime;

import dagger.internal.Factory;

public final class AppChatPreparedReplyServiceFactory_Factory implements Factory<AppChatPreparedReplyServiceFactory> {
  @Override
  public AppChatPreparedReplyServiceFactory get() {
    return newInstance();
  }

  public static AppChatPreparedReplyServiceFactory_Factory create() {
    // Always returns the same factory object held in InstanceHolder, which works because this
    // factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static AppChatPreparedReplyServiceFactory newInstance() {
    return new AppChatPreparedReplyServiceFactory();
  }

  private static final class InstanceHolder {
    static final AppChatPreparedReplyServiceFactory_Factory INSTANCE = new AppChatPreparedReplyServiceFactory_Factory();
  }
}
