/*
 * Supplies a BotRepositoryPort by asking the stored provider for a FeatureBotRepositoryPortAdapter
 * and passing it to BotRepositoryBindings.INSTANCE.provideBotRepositoryPort. create only stores
 * the provider, and the adapter is fetched on each get.
 */
package com.elverel.android.app.integration.bot;

import com.elverel.android.feature.bot.data.FeatureBotRepositoryPortAdapter;
import com.elverel.android.feature.bot.domain.BotRepositoryPort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BotRepositoryBindings_ProvideBotRepositoryPortFactory implements Factory<BotRepositoryPort> {
  private final Provider<FeatureBotRepositoryPortAdapter> adapterProvider;

  private BotRepositoryBindings_ProvideBotRepositoryPortFactory(
      Provider<FeatureBotRepositoryPortAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BotRepositoryPort get() {
    return provideBotRepositoryPort(adapterProvider.get());
  }

  public static BotRepositoryBindings_ProvideBotRepositoryPortFactory create(
      Provider<FeatureBotRepositoryPortAdapter> adapterProvider) {
    return new BotRepositoryBindings_ProvideBotRepositoryPortFactory(adapterProvider);
  }

  public static BotRepositoryPort provideBotRepositoryPort(
      FeatureBotRepositoryPortAdapter adapter) {
    // checkNotNullFromProvides throws if the binding method returns null, so a caller of get never
    // receives a null port.
    return Preconditions.checkNotNullFromProvides(BotRepositoryBindings.INSTANCE.provideBotRepositoryPort(adapter));
  }
}
