/*
 * Assembles a FeatureBotRepositoryStore from a bot DAO, an app preference DAO, a SharedPreferences
 * instance, a ConfigRepositoryPort source and a RuntimeLogger. create keeps five providers. get
 * resolves four of them at once and passes the config provider through unresolved. newInstance
 * forwards everything to the store's constructor in that fixed order.
 */
package com.elverel.android.feature.bot.data;

import android.content.SharedPreferences;

import com.elverel.android.core.common.logging.RuntimeLogger;
import com.elverel.android.data.db.AppPreferenceDao;
import com.elverel.android.data.db.BotAggregateDao;
import com.elverel.android.feature.config.domain.ConfigRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureBotRepositoryStore_Factory implements Factory<FeatureBotRepositoryStore> {
  private final Provider<BotAggregateDao> botDaoProvider;

  private final Provider<AppPreferenceDao> appPreferenceDaoProvider;

  private final Provider<SharedPreferences> bindingsPreferencesProvider;

  private final Provider<ConfigRepositoryPort> configRepositoryProvider;

  private final Provider<RuntimeLogger> runtimeLoggerProvider;

  private FeatureBotRepositoryStore_Factory(Provider<BotAggregateDao> botDaoProvider,
      Provider<AppPreferenceDao> appPreferenceDaoProvider,
      Provider<SharedPreferences> bindingsPreferencesProvider,
      Provider<ConfigRepositoryPort> configRepositoryProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    this.botDaoProvider = botDaoProvider;
    this.appPreferenceDaoProvider = appPreferenceDaoProvider;
    this.bindingsPreferencesProvider = bindingsPreferencesProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.runtimeLoggerProvider = runtimeLoggerProvider;
  }

  @Override
  public FeatureBotRepositoryStore get() {
    // configRepositoryProvider is passed as the provider itself, not its value, so no
    // ConfigRepositoryPort is obtained while the store is built. The store decides when to call
    // get on it.
    return newInstance(botDaoProvider.get(), appPreferenceDaoProvider.get(), bindingsPreferencesProvider.get(), configRepositoryProvider, runtimeLoggerProvider.get());
  }

  public static FeatureBotRepositoryStore_Factory create(Provider<BotAggregateDao> botDaoProvider,
      Provider<AppPreferenceDao> appPreferenceDaoProvider,
      Provider<SharedPreferences> bindingsPreferencesProvider,
      Provider<ConfigRepositoryPort> configRepositoryProvider,
      Provider<RuntimeLogger> runtimeLoggerProvider) {
    return new FeatureBotRepositoryStore_Factory(botDaoProvider, appPreferenceDaoProvider, bindingsPreferencesProvider, configRepositoryProvider, runtimeLoggerProvider);
  }

  public static FeatureBotRepositoryStore newInstance(BotAggregateDao botDao,
      AppPreferenceDao appPreferenceDao, SharedPreferences bindingsPreferences,
      javax.inject.Provider<ConfigRepositoryPort> configRepositoryProvider, RuntimeLogger runtimeLogger) {
    return new FeatureBotRepositoryStore(botDao, appPreferenceDao, bindingsPreferences, configRepositoryProvider, runtimeLogger);
  }
}
