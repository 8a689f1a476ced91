/*
 * Supplies ScheduledTaskIntentGuard to Dagger from a task port, a natural-language parser and
 * prompt strings. create() stores the three providers unresolved, and get() resolves all of them
 * and passes them to newInstance, which calls the constructor. The prompt-strings dependency is
 * the same type that ScheduledTaskIntentFallbackResponder_Factory requests, so both objects draw
 * on one binding for it.
 */
package com.elverel.android.feature.cron.runtime;

import com.elverel.android.feature.cron.domain.ActiveCapabilityNaturalLanguageParser;
import com.elverel.android.feature.cron.domain.ActiveCapabilityPromptStrings;
import com.elverel.android.feature.cron.domain.ActiveCapabilityTaskPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduledTaskIntentGuard_Factory implements Factory<ScheduledTaskIntentGuard> {
  private final Provider<ActiveCapabilityTaskPort> taskPortProvider;

  /**
   * Held as a provider like the others, so the parser is created or looked up only when get()
   * runs.
   */
  private final Provider<ActiveCapabilityNaturalLanguageParser> naturalLanguageParserProvider;

  private final Provider<ActiveCapabilityPromptStrings> promptStringsProvider;

  private ScheduledTaskIntentGuard_Factory(Provider<ActiveCapabilityTaskPort> taskPortProvider,
      Provider<ActiveCapabilityNaturalLanguageParser> naturalLanguageParserProvider,
      Provider<ActiveCapabilityPromptStrings> promptStringsProvider) {
    this.taskPortProvider = taskPortProvider;
    this.naturalLanguageParserProvider = naturalLanguageParserProvider;
    this.promptStringsProvider = promptStringsProvider;
  }

  @Override
  public ScheduledTaskIntentGuard get() {
    // Arguments resolve left to right, task port first and prompt strings last, and a new guard is
    // returned on each call.
    return newInstance(taskPortProvider.get(), naturalLanguageParserProvider.get(), promptStringsProvider.get());
  }

  public static ScheduledTaskIntentGuard_Factory create(
      Provider<ActiveCapabilityTaskPort> taskPortProvider,
      Provider<ActiveCapabilityNaturalLanguageParser> naturalLanguageParserProvider,
      Provider<ActiveCapabilityPromptStrings> promptStringsProvider) {
    return new ScheduledTaskIntentGuard_Factory(taskPortProvider, naturalLanguageParserProvider, promptStringsProvider);
  }

  /**
   * The parameter order must match the constructor's: task port, parser, then prompt strings.
   */
  public static ScheduledTaskIntentGuard newInstance(ActiveCapabilityTaskPort taskPort,
      ActiveCapabilityNaturalLanguageParser naturalLanguageParser,
      ActiveCapabilityPromptStrings promptStrings) {
    return new ScheduledTaskIntentGuard(taskPort, naturalLanguageParser, promptStrings);
  }
}
