/*
 * Implements the worker assisted factory by forwarding each create(Context, WorkerParameters) call
 * to CronJobWorker_Factory.get. The two static methods wrap one new implementation in a provider
 * that always hands back that same instance.
 */
package com.elverel.android.feature.cron.runtime;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CronJobWorker_AssistedFactory_Impl implements CronJobWorker_AssistedFactory {
  private final CronJobWorker_Factory delegateFactory;

  CronJobWorker_AssistedFactory_Impl(CronJobWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CronJobWorker create(Context appContext, WorkerParameters params) {
    // The runtime arguments pass through unchanged, and the delegate adds the injected coordinator
    // and logger.
    return delegateFactory.get(appContext, params);
  }

  /**
   * Returns the wrapper typed as javax.inject.Provider, while createFactoryProvider returns the
   * same kind of wrapper typed as dagger.internal.Provider.
   */
  public static Provider<CronJobWorker_AssistedFactory> create(
      CronJobWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CronJobWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CronJobWorker_AssistedFactory> createFactoryProvider(
      CronJobWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CronJobWorker_AssistedFactory_Impl(delegateFactory));
  }
}
