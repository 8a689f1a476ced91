/*
 * Provides Dagger with the StateFlow of bridge runtime state. Each get() pulls a QqBridgeStatePort
 * from the stored provider and feeds it to the static provideBridgeRuntimeState. That method
 * delegates to the QqViewModelBindingsModule singleton and guards against null.
 */
package com.elverel.android.di.hilt.presentation;

import com.elverel.android.feature.qq.domain.QqBridgeStatePort;
import com.elverel.android.feature.qq.domain.model.NapCatRuntimeState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class QqViewModelBindingsModule_ProvideBridgeRuntimeStateFactory implements Factory<StateFlow<NapCatRuntimeState>> {
  /**
   * This provider is invoked on every get(), so the factory holds no port or flow of its own
   * between calls.
   */
  private final Provider<QqBridgeStatePort> bridgeStatePortProvider;

  private QqViewModelBindingsModule_ProvideBridgeRuntimeStateFactory(
      Provider<QqBridgeStatePort> bridgeStatePortProvider) {
    this.bridgeStatePortProvider = bridgeStatePortProvider;
  }

  @Override
  public StateFlow<NapCatRuntimeState> get() {
    return provideBridgeRuntimeState(bridgeStatePortProvider.get());
  }

  /**
   * This is the only way to construct the factory, wrapping whichever provider the caller passes.
   */
  public static QqViewModelBindingsModule_ProvideBridgeRuntimeStateFactory create(
      Provider<QqBridgeStatePort> bridgeStatePortProvider) {
    return new QqViewModelBindingsModule_ProvideBridgeRuntimeStateFactory(bridgeStatePortProvider);
  }

  public static StateFlow<NapCatRuntimeState> provideBridgeRuntimeState(
      QqBridgeStatePort bridgeStatePort) {
    // A null from the module triggers a NullPointerException from checkNotNullFromProvides instead
    // of an injected null.
    return Preconditions.checkNotNullFromProvides(QqViewModelBindingsModule.INSTANCE.provideBridgeRuntimeState(bridgeStatePort));
  }
}
