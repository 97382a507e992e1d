/*
 * Dagger factory for GetSummaryUseCase. It combines the app's device and preferences repositories
 * with a device command repository and a network device mapper from a separate package. The four
 * providers are stored unresolved. get() resolves them in the order device repository, command
 * repository, preferences repository, mapper, and passes them to newInstance(), which runs the use
 * case constructor. No scope is declared, so each get() produces its own GetSummaryUseCase.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.PreferencesRepository;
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
public final class GetSummaryUseCase_Factory implements Factory<GetSummaryUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceCommandRepository> deviceCommandRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * The mapper comes from outside the app's repository package, yet it is injected through a
   * provider like the repositories.
   */
  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  public GetSummaryUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceCommandRepositoryProvider = deviceCommandRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
  }

  /**
   * Every call resolves all four providers again. Whether the dependencies themselves are shared
   * depends on how their own bindings are scoped.
   */
  @Override
  public GetSummaryUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), deviceCommandRepositoryProvider.get(), preferencesRepositoryProvider.get(), dorvonixNetworkDeviceMapperProvider.get());
  }

  public static GetSummaryUseCase_Factory create(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    return new GetSummaryUseCase_Factory(deviceRepositoryProvider, deviceCommandRepositoryProvider, preferencesRepositoryProvider, dorvonixNetworkDeviceMapperProvider);
  }

  /**
   * Argument order here must match the use case constructor, which takes the command repository
   * second and the mapper last.
   */
  public static GetSummaryUseCase newInstance(DeviceRepository deviceRepository,
      DeviceCommandRepository deviceCommandRepository,
      PreferencesRepository preferencesRepository, DorvonixNetworkDeviceMapper dorvonixNetworkDeviceMapper) {
    return new GetSummaryUseCase(deviceRepository, deviceCommandRepository, preferencesRepository, dorvonixNetworkDeviceMapper);
  }
}
