/*
 * Dagger factory building NetworkMapper from Moshi. NetworksScanMapper_Factory takes a
 * Provider<NetworkMapper>, a role this factory can fill because Dagger's Factory extends Provider.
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
public final class NetworkMapper_Factory implements Factory<NetworkMapper> {
  private final Provider<Moshi> moshiProvider;

  public NetworkMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public NetworkMapper get() {
    // Moshi is resolved only at request time, not when the factory is built.
    return newInstance(moshiProvider.get());
  }

  public static NetworkMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new NetworkMapper_Factory(moshiProvider);
  }

  public static NetworkMapper newInstance(Moshi moshi) {
    return new NetworkMapper(moshi);
  }
}
