/*
 * Builds InstallationDeviceMapper from a MetaInfoMapper. The factory keeps the MetaInfoMapper
 * provider, and each get() resolves it and calls newInstance(). The mapper built here is in turn
 * the device dependency of InstallationObjectMapper_Factory, so it sits at the bottom of the
 * installation mapper chain.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InstallationDeviceMapper_Factory implements Factory<InstallationDeviceMapper> {
  private final Provider<MetaInfoMapper> metaInfoMapperProvider;

  public InstallationDeviceMapper_Factory(Provider<MetaInfoMapper> metaInfoMapperProvider) {
    this.metaInfoMapperProvider = metaInfoMapperProvider;
  }

  @Override
  public InstallationDeviceMapper get() {
    // The meta-info provider is asked again on every call, so each device mapper gets whatever
    // MetaInfoMapper the provider supplies at that moment.
    return newInstance(metaInfoMapperProvider.get());
  }

  public static InstallationDeviceMapper_Factory create(
      Provider<MetaInfoMapper> metaInfoMapperProvider) {
    return new InstallationDeviceMapper_Factory(metaInfoMapperProvider);
  }

  public static InstallationDeviceMapper newInstance(MetaInfoMapper metaInfoMapper) {
    return new InstallationDeviceMapper(metaInfoMapper);
  }
}
