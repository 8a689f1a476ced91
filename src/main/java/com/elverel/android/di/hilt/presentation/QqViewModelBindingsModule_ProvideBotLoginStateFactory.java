/*
 * Produces the bot login StateFlow for Dagger from a QqLoginRepositoryPort. get() resolves the
 * port and calls the static provideBotLoginState, which delegates to the QqViewModelBindingsModule
 * singleton's method of the same name and rejects null.
 */
package com.elverel.android.di.hilt.presentation;

import com.elverel.android.feature.qq.domain.QqLoginRepositoryPort;
import com.elverel.android.feature.qq.domain.model.NapCatLoginState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class QqViewModelBindingsModule_ProvideBotLoginStateFactory implements Factory<StateFlow<NapCatLoginState>> {
  /**
   * This provider is read once per get(), so the factory keeps no reference to the repository.
   */
  private final Provider<QqLoginRepositoryPort> loginRepositoryProvider;

  private QqViewModelBindingsModule_ProvideBotLoginStateFactory(
      Provider<QqLoginRepositoryPort> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public StateFlow<NapCatLoginState> get() {
    return provideBotLoginState(loginRepositoryProvider.get());
  }

  /**
   * New factories come only from this method, because the constructor is private.
   */
  public static QqViewModelBindingsModule_ProvideBotLoginStateFactory create(
      Provider<QqLoginRepositoryPort> loginRepositoryProvider) {
    return new QqViewModelBindingsModule_ProvideBotLoginStateFactory(loginRepositoryProvider);
  }

  public static StateFlow<NapCatLoginState> provideBotLoginState(
      QqLoginRepositoryPort loginRepository) {
    // INSTANCE is the module's single shared instance. checkNotNullFromProvides throws a
    // NullPointerException if the result is null.
    return Preconditions.checkNotNullFromProvides(QqViewModelBindingsModule.INSTANCE.provideBotLoginState(loginRepository));
  }
}
