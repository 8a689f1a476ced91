/*
 * Supplies AndroidActiveCapabilityPromptStrings to Dagger from one Android Context. create() keeps
 * the context provider, and get() resolves it and passes it to newInstance.
 */
package com.elverel.android.feature.cron.runtime;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidActiveCapabilityPromptStrings_Factory implements Factory<AndroidActiveCapabilityPromptStrings> {
  private final Provider<Context> contextProvider;

  private AndroidActiveCapabilityPromptStrings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidActiveCapabilityPromptStrings get() {
    // The Context is fetched anew on each call, so which Context instance the strings object
    // receives is decided by the Context binding.
    return newInstance(contextProvider.get());
  }

  public static AndroidActiveCapabilityPromptStrings_Factory create(
      Provider<Context> contextProvider) {
    return new AndroidActiveCapabilityPromptStrings_Factory(contextProvider);
  }

  public static AndroidActiveCapabilityPromptStrings newInstance(Context context) {
    return new AndroidActiveCapabilityPromptStrings(context);
  }
}
