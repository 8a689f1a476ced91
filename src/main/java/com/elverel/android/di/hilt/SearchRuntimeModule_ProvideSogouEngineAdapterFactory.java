/*
 * Builds a SogouEngineAdapter from three providers by delegating to
 * SearchRuntimeModule.provideSogouEngineAdapter, and throws a NullPointerException if that ever
 * returns null. The module method is unscoped, so each get() reads the web_search preferences
 * again and builds a new adapter; a base URL saved after one adapter was made affects only
 * adapters made later, and a blank or missing value falls back to the adapter's constructor
 * without a URL.
 */
package com.elverel.android.di.hilt;

import android.content.Context;
import com.elverel.android.core.runtime.network.RuntimeNetworkTransport;
import com.elverel.android.core.runtime.search.local.engine.SogouEngineAdapter;
import com.elverel.android.core.runtime.search.local.parser.SogouResultParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SearchRuntimeModule_ProvideSogouEngineAdapterFactory implements Factory<SogouEngineAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<RuntimeNetworkTransport> transportProvider;

  private final Provider<SogouResultParser> parserProvider;

  private SearchRuntimeModule_ProvideSogouEngineAdapterFactory(Provider<Context> contextProvider, Provider<RuntimeNetworkTransport> transportProvider, Provider<SogouResultParser> parserProvider) {
    this.contextProvider = contextProvider;
    this.transportProvider = transportProvider;
    this.parserProvider = parserProvider;
  }

  @Override
  public SogouEngineAdapter get() {
    // Dependencies are pulled from their providers at each call, not held, so their own scoping
    // decides whether they are shared.
    return provideSogouEngineAdapter(contextProvider.get(), transportProvider.get(), parserProvider.get());
  }

  public static SearchRuntimeModule_ProvideSogouEngineAdapterFactory create(Provider<Context> contextProvider, Provider<RuntimeNetworkTransport> transportProvider, Provider<SogouResultParser> parserProvider) {
    return new SearchRuntimeModule_ProvideSogouEngineAdapterFactory(contextProvider, transportProvider, parserProvider);
  }

  public static SogouEngineAdapter provideSogouEngineAdapter(Context context, RuntimeNetworkTransport transport, SogouResultParser parser) {
    return Preconditions.checkNotNullFromProvides(SearchRuntimeModule.INSTANCE.provideSogouEngineAdapter(context, transport, parser));
  }
}
