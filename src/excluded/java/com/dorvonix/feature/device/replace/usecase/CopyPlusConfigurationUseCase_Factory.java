/*
 * Builds CopyPlusConfigurationUseCase objects from the same three dependency types the
 * configuration-copy factory uses: a device repository, a network device mapper and a log
 * repository. The providers are kept until get(), which draws one value from each and passes them
 * to newInstance(), giving a fresh use case on every call.
 */
package com.dorvonix.feature.device.replace.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CopyPlusConfigurationUseCase_Factory implements Factory<CopyPlusConfigurationUseCase> {
  private final Provider<DeviceRepository> deviceLocalRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Stores the providers without calling them, so building this factory never triggers their
   * creation.
   */
  public CopyPlusConfigurationUseCase_Factory(
      Provider<DeviceRepository> deviceLocalRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceLocalRepositoryProvider = deviceLocalRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public CopyPlusConfigurationUseCase get() {
    // If any provider throws, the exception leaves get() and no use case is built.
    return newInstance(deviceLocalRepositoryProvider.get(), networkDeviceMapperProvider.get(), logRepositoryProvider.get());
  }

  public static CopyPlusConfigurationUseCase_Factory create(
      Provider<DeviceRepository> deviceLocalRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new CopyPlusConfigurationUseCase_Factory(deviceLocalRepositoryProvider, networkDeviceMapperProvider, logRepositoryProvider);
  }

  /**
   * The only place here that calls the use case constructor; callers that already hold the values
   * can use it without providers.
   */
  public static CopyPlusConfigurationUseCase newInstance(DeviceRepository deviceLocalRepository,
      DorvonixNetworkDeviceMapper networkDeviceMapper, LogRepository logRepository) {
    return new CopyPlusConfigurationUseCase(deviceLocalRepository, networkDeviceMapper, logRepository);
  }
}
