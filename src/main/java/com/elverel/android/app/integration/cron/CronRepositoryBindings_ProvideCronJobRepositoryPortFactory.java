/*
 * Supplies the CronJobRepositoryPort binding by taking a FeatureCronJobRepositoryPortAdapter from
 * its provider and passing it to the CronRepositoryBindings provider method. The class keeps
 * nothing but that provider, so every get() call repeats the whole lookup.
 */
package com.elverel.android.app.integration.cron;

import com.elverel.android.feature.cron.data.FeatureCronJobRepositoryPortAdapter;
import com.elverel.android.feature.cron.domain.CronJobRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CronRepositoryBindings_ProvideCronJobRepositoryPortFactory implements Factory<CronJobRepositoryPort> {
  private final Provider<FeatureCronJobRepositoryPortAdapter> adapterProvider;

  private CronRepositoryBindings_ProvideCronJobRepositoryPortFactory(
      Provider<FeatureCronJobRepositoryPortAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public CronJobRepositoryPort get() {
    // The adapter is resolved here rather than in the constructor, so it is not requested until
    // the port itself is asked for.
    return provideCronJobRepositoryPort(adapterProvider.get());
  }

  public static CronRepositoryBindings_ProvideCronJobRepositoryPortFactory create(
      Provider<FeatureCronJobRepositoryPortAdapter> adapterProvider) {
    return new CronRepositoryBindings_ProvideCronJobRepositoryPortFactory(adapterProvider);
  }

  public static CronJobRepositoryPort provideCronJobRepositoryPort(
      FeatureCronJobRepositoryPortAdapter adapter) {
    // A null from the binding method throws at this point, so a null port never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(CronRepositoryBindings.INSTANCE.provideCronJobRepositoryPort(adapter));
  }
}
