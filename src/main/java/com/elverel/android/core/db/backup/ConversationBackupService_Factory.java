/*
 * Builds ConversationBackupService objects for Dagger from providers of the Android Context, the
 * ConversationBackupDataPort and the RuntimeLogger. create stores the providers, and each get call
 * resolves all three and passes them to newInstance, which calls the constructor directly. The
 * factory keeps no service of its own, so sharing depends on the scope given to this binding.
 */
package com.elverel.android.core.db.backup;

import android.content.Context;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.feature.settings.api.backup.ConversationBackupDataPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConversationBackupService_Factory implements Factory<ConversationBackupService> {
  private final Provider<Context> contextProvider;

  private final Provider<ConversationBackupDataPort> dataPortProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private ConversationBackupService_Factory(Provider<Context> contextProvider,
      Provider<ConversationBackupDataPort> dataPortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.contextProvider = contextProvider;
    this.dataPortProvider = dataPortProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public ConversationBackupService get() {
    // Provider values are read on every call, not cached, so each request sees whatever the
    // providers currently return.
    return newInstance(contextProvider.get(), dataPortProvider.get(), runtimeLoggerProvider.get());
  }

  public static ConversationBackupService_Factory create(Provider<Context> contextProvider,
      Provider<ConversationBackupDataPort> dataPortProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new ConversationBackupService_Factory(contextProvider, dataPortProvider, runtimeLoggerProvider);
  }

  /**
   * Usable without providers when the context, data port and logger are already in hand.
   */
  public static ConversationBackupService newInstance(Context context,
      ConversationBackupDataPort dataPort, RuntimeLogger runtimeLogger) {
    return new ConversationBackupService(context, dataPort, runtimeLogger);
  }
}
