/*
 * Provides the QQ login StateFlow to Dagger. It is typed the same as the bot login flow but comes
 * from the module's separate provideQqLoginState method. get() resolves a QqLoginRepositoryPort
 * and forwards it through the static helper, which rejects null.
 */
package com.elverel.android.di.hilt.presentation;

import com.elverel.android.feature.qq.domain.QqLoginRepositoryPort;
import com.elverel.android.feature.qq.domain.model.NapCatLoginState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class QqViewModelBindingsModule_ProvideQqLoginStateFactory implements Factory<StateFlow<NapCatLoginState>> {
  /**
   * The repository is taken from this provider on each get() and is not kept afterwards.
   */
  private final Provider<QqLoginRepositoryPort> loginRepositoryProvider;

  private QqViewModelBindingsModule_ProvideQqLoginStateFactory(
      Provider<QqLoginRepositoryPort> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public StateFlow<NapCatLoginState> get() {
    return provideQqLoginState(loginRepositoryProvider.get());
  }

  /**
   * Because the constructor is private, factories are created only here.
   */
  public static QqViewModelBindingsModule_ProvideQqLoginStateFactory create(
      Provider<QqLoginRepositoryPort> loginRepositoryProvider) {
    return new QqViewModelBindingsModule_ProvideQqLoginStateFactory(loginRepositoryProvider);
  }

  public static StateFlow<NapCatLoginState> provideQqLoginState(
      QqLoginRepositoryPort loginRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(QqViewModelBindingsModule.INSTANCE.provideQqLoginState(loginRepository));
  }
}
