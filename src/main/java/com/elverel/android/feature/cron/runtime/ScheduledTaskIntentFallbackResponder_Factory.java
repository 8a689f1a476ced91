/*
 * Supplies ScheduledTaskIntentFallbackResponder to Dagger from a ScheduledTaskIntentGuard and
 * ActiveCapabilityPromptStrings. create() stores the two providers, and get() resolves them and
 * passes them to newInstance. The guard it receives is itself built by
 * ScheduledTaskIntentGuard_Factory when that binding is used.
 */
package com.elverel.android.feature.cron.runtime;

import com.elverel.android.feature.cron.domain.ActiveCapabilityPromptStrings;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduledTaskIntentFallbackResponder_Factory implements Factory<ScheduledTaskIntentFallbackResponder> {
  private final Provider<ScheduledTaskIntentGuard> intentGuardProvider;

  private final Provider<ActiveCapabilityPromptStrings> promptStringsProvider;

  private ScheduledTaskIntentFallbackResponder_Factory(
      Provider<ScheduledTaskIntentGuard> intentGuardProvider,
      Provider<ActiveCapabilityPromptStrings> promptStringsProvider) {
    this.intentGuardProvider = intentGuardProvider;
    this.promptStringsProvider = promptStringsProvider;
  }

  @Override
  public ScheduledTaskIntentFallbackResponder get() {
    // The guard provider is queried before the prompt-strings provider on each call, because Java
    // evaluates arguments left to right.
    return newInstance(intentGuardProvider.get(), promptStringsProvider.get());
  }

  public static ScheduledTaskIntentFallbackResponder_Factory create(
      Provider<ScheduledTaskIntentGuard> intentGuardProvider,
      Provider<ActiveCapabilityPromptStrings> promptStringsProvider) {
    return new ScheduledTaskIntentFallbackResponder_Factory(intentGuardProvider, promptStringsProvider);
  }

  /**
   * Takes ready dependencies and skips the providers.
   */
  public static ScheduledTaskIntentFallbackResponder newInstance(
      ScheduledTaskIntentGuard intentGuard, ActiveCapabilityPromptStrings promptStrings) {
    return new ScheduledTaskIntentFallbackResponder(intentGuard, promptStrings);
  }
}
