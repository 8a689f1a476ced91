/*
 * Builds ChatViewModel instances for Dagger from three dependencies: a
 * ChatViewModelRuntimeBindings object, an AppChatPluginRuntime and an
 * AndroidBotCommandStringResolver. create stores the three providers. get resolves them and passes
 * the results to newInstance, which calls the constructor directly.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.feature.chat.runtime.botcommand.AndroidBotCommandStringResolver;
import com.elverel.android.feature.plugin.domain.runtime.AppChatPluginRuntime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * Yields the single ChatViewModelRuntimeBindings object that the constructor receives as its
   * dependencies argument.
   */
  private final Provider<ChatViewModelRuntimeBindings> dependenciesProvider;

  private final Provider<AppChatPluginRuntime> appChatPluginRuntimeProvider;

  private final Provider<AndroidBotCommandStringResolver> stringsProvider;

  private ChatViewModel_Factory(Provider<ChatViewModelRuntimeBindings> dependenciesProvider,
      Provider<AppChatPluginRuntime> appChatPluginRuntimeProvider,
      Provider<AndroidBotCommandStringResolver> stringsProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.appChatPluginRuntimeProvider = appChatPluginRuntimeProvider;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public ChatViewModel get() {
    // All three providers are asked again on each call, so each new view model gets whatever scope
    // each binding defines.
    return newInstance(dependenciesProvider.get(), appChatPluginRuntimeProvider.get(), stringsProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<ChatViewModelRuntimeBindings> dependenciesProvider,
      Provider<AppChatPluginRuntime> appChatPluginRuntimeProvider,
      Provider<AndroidBotCommandStringResolver> stringsProvider) {
    return new ChatViewModel_Factory(dependenciesProvider, appChatPluginRuntimeProvider, stringsProvider);
  }

  /**
   * Can be called with ready-made objects, which skips the providers entirely. Argument order must
   * match the ChatViewModel constructor.
   */
  public static ChatViewModel newInstance(ChatViewModelRuntimeBindings dependencies,
      AppChatPluginRuntime appChatPluginRuntime, AndroidBotCommandStringResolver strings) {
    return new ChatViewModel(dependencies, appChatPluginRuntime, strings);
  }
}
