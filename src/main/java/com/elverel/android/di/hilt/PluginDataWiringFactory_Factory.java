/*
 * Creates PluginDataWiringFactory objects for Dagger from the app Context and four plugin DAOs.
 * The factory stores a Provider for each. get() resolves all five and hands them to newInstance,
 * which calls the constructor, so each get() builds a new PluginDataWiringFactory.
 */
package com.elverel.android.di.hilt;

import android.content.Context;

import com.elverel.android.data.db.PluginCatalogDao;
import com.elverel.android.data.db.PluginConfigSnapshotDao;
import com.elverel.android.data.db.PluginInstallAggregateDao;
import com.elverel.android.data.db.PluginStateEntryDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PluginDataWiringFactory_Factory implements Factory<PluginDataWiringFactory> {
  private final Provider<Context> appContextProvider;

  /**
   * Holds the PluginInstallAggregateDao, while pluginConfigDaoProvider holds the
   * PluginConfigSnapshotDao. These short names differ from the types, so match them by type.
   */
  private final Provider<PluginInstallAggregateDao> pluginDaoProvider;

  private final Provider<PluginCatalogDao> pluginCatalogDaoProvider;

  private final Provider<PluginConfigSnapshotDao> pluginConfigDaoProvider;

  private final Provider<PluginStateEntryDao> pluginStateEntryDaoProvider;

  private PluginDataWiringFactory_Factory(Provider<Context> appContextProvider,
      Provider<PluginInstallAggregateDao> pluginDaoProvider,
      Provider<PluginCatalogDao> pluginCatalogDaoProvider,
      Provider<PluginConfigSnapshotDao> pluginConfigDaoProvider,
      Provider<PluginStateEntryDao> pluginStateEntryDaoProvider) {
    this.appContextProvider = appContextProvider;
    this.pluginDaoProvider = pluginDaoProvider;
    this.pluginCatalogDaoProvider = pluginCatalogDaoProvider;
    this.pluginConfigDaoProvider = pluginConfigDaoProvider;
    this.pluginStateEntryDaoProvider = pluginStateEntryDaoProvider;
  }

  @Override
  public PluginDataWiringFactory get() {
    // Arguments resolve left to right. If a provider throws, the later DAOs are not requested and
    // nothing is built.
    return newInstance(appContextProvider.get(), pluginDaoProvider.get(), pluginCatalogDaoProvider.get(), pluginConfigDaoProvider.get(), pluginStateEntryDaoProvider.get());
  }

  public static PluginDataWiringFactory_Factory create(Provider<Context> appContextProvider,
      Provider<PluginInstallAggregateDao> pluginDaoProvider,
      Provider<PluginCatalogDao> pluginCatalogDaoProvider,
      Provider<PluginConfigSnapshotDao> pluginConfigDaoProvider,
      Provider<PluginStateEntryDao> pluginStateEntryDaoProvider) {
    // Returns a new factory on each call; the providers are stored without null checks.
    return new PluginDataWiringFactory_Factory(appContextProvider, pluginDaoProvider, pluginCatalogDaoProvider, pluginConfigDaoProvider, pluginStateEntryDaoProvider);
  }

  /**
   * Takes resolved values directly. All five parameter types differ, so a reordered constructor
   * breaks compilation here instead of swapping DAOs.
   */
  public static PluginDataWiringFactory newInstance(Context appContext,
      PluginInstallAggregateDao pluginDao, PluginCatalogDao pluginCatalogDao,
      PluginConfigSnapshotDao pluginConfigDao, PluginStateEntryDao pluginStateEntryDao) {
    return new PluginDataWiringFactory(appContext, pluginDao, pluginCatalogDao, pluginConfigDao, pluginStateEntryDao);
  }
}
