/*
 * Builds GetDemoModeEnabledUseCase objects for Dagger from three providers: a device repository, a
 * network device mapper and a device command repository. The providers are fixed when the factory
 * is built, either by the constructor or by the static create(). On each call, get() resolves all
 * three and hands the values to newInstance(), which calls the use case constructor. The factory
 * keeps no built instance, so every get() yields a new use case.
 */
package com.dorvonix.feature.settings.usecase;

import com.android.app.repository.DeviceRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceCommandRepository;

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
public final class GetDemoModeEnabledUseCase_Factory implements Factory<GetDemoModeEnabledUseCase> {
  // The three providers are final and set only by the constructor. The constructor and create()
  // take them in the same order in which newInstance() passes the resolved values to the use case.
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<DeviceCommandRepository> deviceCommandRepositoryProvider;

  public GetDemoModeEnabledUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.deviceCommandRepositoryProvider = deviceCommandRepositoryProvider;
  }

  @Override
  public GetDemoModeEnabledUseCase get() {
    // Providers are resolved left to right in constructor order. If one throws, no use case is
    // built.
    return newInstance(deviceRepositoryProvider.get(), networkDeviceMapperProvider.get(), deviceCommandRepositoryProvider.get());
  }

  public static GetDemoModeEnabledUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider) {
    return new GetDemoModeEnabledUseCase_Factory(deviceRepositoryProvider, networkDeviceMapperProvider, deviceCommandRepositoryProvider);
  }

  public static GetDemoModeEnabledUseCase newInstance(DeviceRepository deviceRepository,
      DorvonixNetworkDeviceMapper networkDeviceMapper,
      DeviceCommandRepository deviceCommandRepository) {
    return new GetDemoModeEnabledUseCase(deviceRepository, networkDeviceMapper, deviceCommandRepository);
  }
}
