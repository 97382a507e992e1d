/*
 * Builds NetworksScanMapper objects, each wrapping a NetworkMapper taken from an injected
 * provider. get() draws the NetworkMapper and passes it to newInstance(). create() builds a new
 * factory per call instead of sharing one.
 */
package com.dorvonix.mappers.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworksScanMapper_Factory implements Factory<NetworksScanMapper> {
  private final Provider<NetworkMapper> networkMapperProvider;

  public NetworksScanMapper_Factory(Provider<NetworkMapper> networkMapperProvider) {
    this.networkMapperProvider = networkMapperProvider;
  }

  @Override
  public NetworksScanMapper get() {
    // The provider is asked on every call. If it is backed by NetworkMapper_Factory, each scan
    // mapper gets its own new NetworkMapper.
    return newInstance(networkMapperProvider.get());
  }

  public static NetworksScanMapper_Factory create(Provider<NetworkMapper> networkMapperProvider) {
    return new NetworksScanMapper_Factory(networkMapperProvider);
  }

  public static NetworksScanMapper newInstance(NetworkMapper networkMapper) {
    return new NetworksScanMapper(networkMapper);
  }
}
