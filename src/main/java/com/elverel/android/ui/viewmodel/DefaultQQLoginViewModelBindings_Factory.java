/*
 * Builds DefaultQQLoginViewModelBindings from four providers: a StateFlow of NapCatLoginState, the
 * login repository, the web UI credential port and the presentation log port. create stores them
 * unresolved. get resolves all four in that order on each call and passes them to newInstance,
 * which invokes the constructor directly.
 */
package com.elverel.android.ui.viewmodel;

import com.elverel.android.feature.qq.domain.QqLoginRepositoryPort;
import com.elverel.android.feature.qq.domain.QqPresentationLogPort;
import com.elverel.android.feature.qq.domain.QqWebUiCredentialPort;
import com.elverel.android.feature.qq.domain.model.NapCatLoginState;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class DefaultQQLoginViewModelBindings_Factory implements Factory<DefaultQQLoginViewModelBindings> {
  /**
   * Supplies the login-state flow itself, so the bindings observe state changes instead of
   * receiving one fixed NapCatLoginState value.
   */
  private final Provider<StateFlow<NapCatLoginState>> loginStateProvider;

  private final Provider<QqLoginRepositoryPort> loginRepositoryProvider;

  private final Provider<QqWebUiCredentialPort> webUiCredentialPortProvider;

  private final Provider<QqPresentationLogPort> presentationLogPortProvider;

  private DefaultQQLoginViewModelBindings_Factory(
      Provider<StateFlow<NapCatLoginState>> loginStateProvider,
      Provider<QqLoginRepositoryPort> loginRepositoryProvider,
      Provider<QqWebUiCredentialPort> webUiCredentialPortProvider,
      Provider<QqPresentationLogPort> presentationLogPortProvider) {
    this.loginStateProvider = loginStateProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.webUiCredentialPortProvider = webUiCredentialPortProvider;
    this.presentationLogPortProvider = presentationLogPortProvider;
  }

  @Override
  public DefaultQQLoginViewModelBindings get() {
    // Each call yields a new bindings object. If a provider throws, the providers after it are not
    // asked and nothing is constructed.
    return newInstance(loginStateProvider.get(), loginRepositoryProvider.get(), webUiCredentialPortProvider.get(), presentationLogPortProvider.get());
  }

  public static DefaultQQLoginViewModelBindings_Factory create(
      Provider<StateFlow<NapCatLoginState>> loginStateProvider,
      Provider<QqLoginRepositoryPort> loginRepositoryProvider,
      Provider<QqWebUiCredentialPort> webUiCredentialPortProvider,
      Provider<QqPresentationLogPort> presentationLogPortProvider) {
    return new DefaultQQLoginViewModelBindings_Factory(loginStateProvider, loginRepositoryProvider, webUiCredentialPortProvider, presentationLogPortProvider);
  }

  /**
   * Usable without providers when the four dependencies are already at hand. The parameter order
   * matches the constructor's.
   */
  public static DefaultQQLoginViewModelBindings newInstance(
      StateFlow<NapCatLoginState> loginState, QqLoginRepositoryPort loginRepository,
      QqWebUiCredentialPort webUiCredentialPort, QqPresentationLogPort presentationLogPort) {
    return new DefaultQQLoginViewModelBindings(loginState, loginRepository, webUiCredentialPort, presentationLogPort);
  }
}
