/*
 * Supplies NetworksStatusMapper objects composed of a StationMapper and an ApMapper from the
 * network mapper package. Both providers are stored. get() queries them in order, station first,
 * and passes the pair to newInstance(), which calls the NetworksStatusMapper constructor. Callers
 * holding both sub-mappers can use newInstance() directly.
 */
package com.dorvonix.mappers;

import com.dorvonix.mappers.network.ApMapper;
import com.dorvonix.mappers.network.StationMapper;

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
    // Left-to-right evaluation means the station provider runs before the AP provider. If the
    // station provider throws, the AP provider is never asked.
    return newInstance(stationMapperProvider.get(), apMapperProvider.get());
  }

  public static NetworksStatusMapper_Factory create(
      Provider<StationMapper> stationMapperProvider, Provider<ApMapper> apMapperProvider) {
    return new NetworksStatusMapper_Factory(stationMapperProvider, apMapperProvider);
  }

  /**
   * The two parameter types differ, so swapping the arguments fails to compile instead of mixing
   * up the station and access-point mappers.
   */
  public static NetworksStatusMapper newInstance(StationMapper stationMapper, ApMapper apMapper) {
    return new NetworksStatusMapper(stationMapper, apMapper);
  }
}
