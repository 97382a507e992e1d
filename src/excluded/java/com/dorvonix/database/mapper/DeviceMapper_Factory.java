/*
 * Builds DeviceMapper objects for Dagger by taking a MetaInfoMapper from its provider and passing
 * it to the mapper's constructor.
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
public final class DeviceMapper_Factory implements Factory<DeviceMapper> {
  private final Provider<MetaInfoMapper> metaInfoMapperProvider;

  public DeviceMapper_Factory(Provider<MetaInfoMapper> metaInfoMapperProvider) {
    this.metaInfoMapperProvider = metaInfoMapperProvider;
  }

  // The provider is asked again on every call, so whether mappers share one MetaInfoMapper depends
  // on how that provider is scoped.
  @Override
  public DeviceMapper get() {
    return newInstance(metaInfoMapperProvider.get());
  }

  public static DeviceMapper_Factory create(Provider<MetaInfoMapper> metaInfoMapperProvider) {
    return new DeviceMapper_Factory(metaInfoMapperProvider);
  }

  // Builds a mapper directly from an existing MetaInfoMapper, bypassing the provider.
  public static DeviceMapper newInstance(MetaInfoMapper metaInfoMapper) {
    return new DeviceMapper(metaInfoMapper);
  }
}
