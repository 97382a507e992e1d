/*
 * Dagger factory assembling NetworksStatusMapper from a StationMapper and an ApMapper, each
 * supplied through its own provider. The providers are stored at construction and only queried
 * inside get().
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworksStatusMapper_Factory implements Factory<NetworksStatusMapper> {
  private final Provider<StationMapper> stationMapperProvider;

  private final Provider<ApMapper> apMapperProvider;

  public NetworksStatusMapper_Factory(Provider<StationMapper> stationMapperProvider,
      Provider<ApMapper> apMapperProvider) {
    this.stationMapperProvider = stationMapperProvider;
    this.apMapperProvider = apMapperProvider;
  }

  @Override
  public NetworksStatusMapper get() {
    // StationMapper is requested before ApMapper because arguments are evaluated left to right;
    // the argument order must match the NetworksStatusMapper constructor, which takes the station
    // mapper first.
    return newInstance(stationMapperProvider.get(), apMapperProvider.get());
  }

  public static NetworksStatusMapper_Factory create(Provider<StationMapper> stationMapperProvider,
      Provider<ApMapper> apMapperProvider) {
    return new NetworksStatusMapper_Factory(stationMapperProvider, apMapperProvider);
  }

  public static NetworksStatusMapper newInstance(StationMapper stationMapper, ApMapper apMapper) {
    return new NetworksStatusMapper(stationMapper, apMapper);
  }
}
