/*
 * Dagger factory for NetworksScanMapper, which depends on Moshi and on a NetworkMapper. Both
 * dependencies are held as providers and resolved only when get() runs, then passed in the
 * constructor's order.
 */
package com.android.app.datasource.api.mapper;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworksScanMapper_Factory implements Factory<NetworksScanMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<NetworkMapper> networkMapperProvider;

  public NetworksScanMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<NetworkMapper> networkMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.networkMapperProvider = networkMapperProvider;
  }

  @Override
  public NetworksScanMapper get() {
    // Java evaluates arguments left to right, so the Moshi provider is called before the
    // NetworkMapper provider; each call yields a new scan mapper.
    return newInstance(moshiProvider.get(), networkMapperProvider.get());
  }

  public static NetworksScanMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<NetworkMapper> networkMapperProvider) {
    return new NetworksScanMapper_Factory(moshiProvider, networkMapperProvider);
  }

  public static NetworksScanMapper newInstance(Moshi moshi, NetworkMapper networkMapper) {
    return new NetworksScanMapper(moshi, networkMapper);
  }
}
