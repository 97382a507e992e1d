/*
 * Builds InstallationObjectMapper from a cloud layout mapper and an installation device mapper.
 * The factory stores a provider for each, and get() resolves them in that order and hands both to
 * newInstance(). The device mapper comes from InstallationDeviceMapper_Factory, which needs a
 * MetaInfoMapper. The object mapper built here then becomes a dependency of InstallationMapper.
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
public final class InstallationObjectMapper_Factory implements Factory<InstallationObjectMapper> {
  private final Provider<CloudLayoutMapper> layoutMapperProvider;

  private final Provider<InstallationDeviceMapper> deviceMapperProvider;

  public InstallationObjectMapper_Factory(Provider<CloudLayoutMapper> layoutMapperProvider,
      Provider<InstallationDeviceMapper> deviceMapperProvider) {
    this.layoutMapperProvider = layoutMapperProvider;
    this.deviceMapperProvider = deviceMapperProvider;
  }

  @Override
  public InstallationObjectMapper get() {
    // The layout provider runs first and the device provider second, matching the constructor's
    // parameter order, and a new object mapper results from each call.
    return newInstance(layoutMapperProvider.get(), deviceMapperProvider.get());
  }

  public static InstallationObjectMapper_Factory create(
      Provider<CloudLayoutMapper> layoutMapperProvider,
      Provider<InstallationDeviceMapper> deviceMapperProvider) {
    // A new factory is returned for each pair of providers, so two create() calls with different
    // providers produce factories that do not share state.
    return new InstallationObjectMapper_Factory(layoutMapperProvider, deviceMapperProvider);
  }

  public static InstallationObjectMapper newInstance(CloudLayoutMapper layoutMapper,
      InstallationDeviceMapper deviceMapper) {
    return new InstallationObjectMapper(layoutMapper, deviceMapper);
  }
}
