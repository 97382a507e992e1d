/*
 * Builds CopyDeviceConfigurationUseCaseFactory objects from a device repository, a network device
 * mapper and a log repository. The three providers are stored at construction and resolved only
 * inside get(), which builds a new object on each call through newInstance().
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
public final class CopyDeviceConfigurationUseCaseFactory_Factory implements Factory<CopyDeviceConfigurationUseCaseFactory> {
  /**
   * Supplies the DeviceRepository passed as the first constructor argument, which newInstance()
   * names as the local repository.
   */
  private final Provider<DeviceRepository> deviceLocalRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public CopyDeviceConfigurationUseCaseFactory_Factory(
      Provider<DeviceRepository> deviceLocalRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceLocalRepositoryProvider = deviceLocalRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public CopyDeviceConfigurationUseCaseFactory get() {
    // Resolves the providers in the order repository, mapper, log repository, matching the
    // newInstance() parameters; a failing provider stops construction before the constructor runs.
    return newInstance(deviceLocalRepositoryProvider.get(), networkDeviceMapperProvider.get(), logRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call; nothing here is cached.
   */
  public static CopyDeviceConfigurationUseCaseFactory_Factory create(
      Provider<DeviceRepository> deviceLocalRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new CopyDeviceConfigurationUseCaseFactory_Factory(deviceLocalRepositoryProvider, networkDeviceMapperProvider, logRepositoryProvider);
  }

  /**
   * Lets callers that already hold the values build the object without any providers.
   */
  public static CopyDeviceConfigurationUseCaseFactory newInstance(
      DeviceRepository deviceLocalRepository, DorvonixNetworkDeviceMapper networkDeviceMapper,
      LogRepository logRepository) {
    return new CopyDeviceConfigurationUseCaseFactory(deviceLocalRepository, networkDeviceMapper, logRepository);
  }
}
