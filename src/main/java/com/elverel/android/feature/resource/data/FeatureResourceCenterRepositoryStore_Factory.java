/*
 * Supplies FeatureResourceCenterRepositoryStore objects to Dagger by resolving a ResourceCenterDao
 * and a ConfigAggregateDao from two providers and passing them to the store's constructor. create
 * wraps the providers once, and each later get resolves both again. Every get therefore yields a
 * new store, while the DAOs are only as shared as their own providers make them.
 */
package com.elverel.android.feature.resource.data;

import com.elverel.android.data.db.ConfigAggregateDao;
import com.elverel.android.data.db.resource.ResourceCenterDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureResourceCenterRepositoryStore_Factory implements Factory<FeatureResourceCenterRepositoryStore> {
  private final Provider<ResourceCenterDao> resourceCenterDaoProvider;

  private final Provider<ConfigAggregateDao> configAggregateDaoProvider;

  private FeatureResourceCenterRepositoryStore_Factory(
      Provider<ResourceCenterDao> resourceCenterDaoProvider,
      Provider<ConfigAggregateDao> configAggregateDaoProvider) {
    this.resourceCenterDaoProvider = resourceCenterDaoProvider;
    this.configAggregateDaoProvider = configAggregateDaoProvider;
  }

  @Override
  public FeatureResourceCenterRepositoryStore get() {
    // The DAO providers are queried in constructor-argument order, resource DAO first and then
    // config DAO.
    return newInstance(resourceCenterDaoProvider.get(), configAggregateDaoProvider.get());
  }

  public static FeatureResourceCenterRepositoryStore_Factory create(
      Provider<ResourceCenterDao> resourceCenterDaoProvider,
      Provider<ConfigAggregateDao> configAggregateDaoProvider) {
    return new FeatureResourceCenterRepositoryStore_Factory(resourceCenterDaoProvider, configAggregateDaoProvider);
  }

  public static FeatureResourceCenterRepositoryStore newInstance(ResourceCenterDao resourceCenterDao,
      ConfigAggregateDao configAggregateDao) {
    return new FeatureResourceCenterRepositoryStore(resourceCenterDao, configAggregateDao);
  }
}
