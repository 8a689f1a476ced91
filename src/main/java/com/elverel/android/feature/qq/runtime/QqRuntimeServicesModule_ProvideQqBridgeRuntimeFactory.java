/*
 * Exposes the bridge runtime under the QqBridgeRuntime type. It hands the resolved
 * HiltQqOneBotBridgeRuntime to the module's provideQqBridgeRuntime method on its single INSTANCE.
 */
package com.elverel.android.feature.qq.runtime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QqRuntimeServicesModule_ProvideQqBridgeRuntimeFactory implements Factory<QqBridgeRuntime> {
  private final Provider<HiltQqOneBotBridgeRuntime> runtimeProvider;

  private QqRuntimeServicesModule_ProvideQqBridgeRuntimeFactory(
      Provider<HiltQqOneBotBridgeRuntime> runtimeProvider) {
    this.runtimeProvider = runtimeProvider;
  }

  @Override
  public QqBridgeRuntime get() {
    return provideQqBridgeRuntime(runtimeProvider.get());
  }

  public static QqRuntimeServicesModule_ProvideQqBridgeRuntimeFactory create(
      Provider<HiltQqOneBotBridgeRuntime> runtimeProvider) {
    return new QqRuntimeServicesModule_ProvideQqBridgeRuntimeFactory(runtimeProvider);
  }

  public static QqBridgeRuntime provideQqBridgeRuntime(HiltQqOneBotBridgeRuntime runtime) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
    // null, so this binding never yields null.
    return Preconditions.checkNotNullFromProvides(QqRuntimeServicesModule.INSTANCE.provideQqBridgeRuntime(runtime));
  }
}
