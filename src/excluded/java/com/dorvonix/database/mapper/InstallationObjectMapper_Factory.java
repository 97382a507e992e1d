/*
 * Builds InstallationObjectMapper for Dagger from a DeviceMapper and a MetaInfoMapper, each
 * fetched from its own provider when get() runs. DeviceMapper_Factory itself also needs a
 * MetaInfoMapper, so one request can pull MetaInfoMapper twice.
 */
package com.dorvonix.database.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InstallationObjectMapper_Factory implements Factory<InstallationObjectMapper> {
  private final Provider<DeviceMapper> deviceMapperProvider;

  private final Provider<MetaInfoMapper> metaInfoMapperProvider;

  public InstallationObjectMapper_Factory(Provider<DeviceMapper> deviceMapperProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider) {
    this.deviceMapperProvider = deviceMapperProvider;
    this.metaInfoMapperProvider = metaInfoMapperProvider;
  }

  @Override
  public InstallationObjectMapper get() {
    // Providers are read in constructor-parameter order, device mapper then meta-info mapper. Both
    // are queried again on each call, so any sharing comes from their scoping.
    return newInstance(deviceMapperProvider.get(), metaInfoMapperProvider.get());
  }

  // Unlike the no-argument factories, this one carries providers, so a new factory is made on each
  // call.
  public static InstallationObjectMapper_Factory create(Provider<DeviceMapper> deviceMapperProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider) {
    return new InstallationObjectMapper_Factory(deviceMapperProvider, metaInfoMapperProvider);
  }

  public static InstallationObjectMapper newInstance(DeviceMapper deviceMapper,
      MetaInfoMapper metaInfoMapper) {
    return new InstallationObjectMapper(deviceMapper, metaInfoMapper);
  }
}
