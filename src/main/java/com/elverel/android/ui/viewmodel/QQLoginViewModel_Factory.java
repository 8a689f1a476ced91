/*
 * Builds QQLoginViewModel from a bindings provider and a coroutine dispatcher provider; get
 * resolves both on every call and hands them, in constructor order, to newInstance.
 */
package com.elverel.android.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class QQLoginViewModel_Factory implements Factory<QQLoginViewModel> {
  private final Provider<QQLoginViewModelBindings> bindingsProvider;

  /**
   * Supplies the dispatcher passed as the view model's second argument; which dispatcher it yields
   * is decided by its binding.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private QQLoginViewModel_Factory(Provider<QQLoginViewModelBindings> bindingsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.bindingsProvider = bindingsProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public QQLoginViewModel get() {
    return newInstance(bindingsProvider.get(), ioDispatcherProvider.get());
  }

  public static QQLoginViewModel_Factory create(
      Provider<QQLoginViewModelBindings> bindingsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new QQLoginViewModel_Factory(bindingsProvider, ioDispatcherProvider);
  }

  /**
   * Direct construction from already resolved values, skipping the providers.
   */
  public static QQLoginViewModel newInstance(QQLoginViewModelBindings bindings,
      CoroutineDispatcher ioDispatcher) {
    return new QQLoginViewModel(bindings, ioDispatcher);
  }
}
