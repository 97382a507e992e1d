/*
 * Supplies DataMapper objects, each built around a DorvonixNetworkDeviceMapper. The factory keeps
 * the provider rather than a mapper. Every get() asks the provider for a value at that moment and
 * passes it to newInstance(), which runs the DataMapper constructor.
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataMapper_Factory implements Factory<DataMapper> {
  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  /**
   * The provider is stored without a check. A null provider only surfaces as a
   * NullPointerException on the first get(), not here.
   */
  public DataMapper_Factory(
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
  }

  @Override
  public DataMapper get() {
    return newInstance(dorvonixNetworkDeviceMapperProvider.get());
  }

  public static DataMapper_Factory create(
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    return new DataMapper_Factory(dorvonixNetworkDeviceMapperProvider);
  }

  public static DataMapper newInstance(
      DorvonixNetworkDeviceMapper dorvonixNetworkDeviceMapper) {
    return new DataMapper(dorvonixNetworkDeviceMapper);
  }
}
