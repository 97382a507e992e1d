/*
 * Supplies GetCurrentColorLocalUseCase objects from a device command repository, a log repository
 * and a network device mapper. The constructor and create store the three providers unresolved.
 * get resolves them once per call, in constructor order, and passes them to newInstance, the
 * single place that invokes the use case constructor.
 */
package com.android.app.usecase;

import com.android.app.repository.LogRepository;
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
public final class GetCurrentColorLocalUseCase_Factory implements Factory<GetCurrentColorLocalUseCase> {
  private final Provider<DeviceCommandRepository> deviceCommandRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  public GetCurrentColorLocalUseCase_Factory(
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    // Providers are stored without null checks, so a null one surfaces only as a
    // NullPointerException when get runs.
    this.deviceCommandRepositoryProvider = deviceCommandRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
  }

  @Override
  public GetCurrentColorLocalUseCase get() {
    // No result is cached: each call yields a new GetCurrentColorLocalUseCase and three provider
    // lookups, so two calls cost six lookups.
    return newInstance(deviceCommandRepositoryProvider.get(), logRepositoryProvider.get(), dorvonixNetworkDeviceMapperProvider.get());
  }

  public static GetCurrentColorLocalUseCase_Factory create(
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    return new GetCurrentColorLocalUseCase_Factory(deviceCommandRepositoryProvider, logRepositoryProvider, dorvonixNetworkDeviceMapperProvider);
  }

  /**
   * Usable without providers when all three dependencies are already built. get relies on it so
   * that construction stays in one place.
   */
  public static GetCurrentColorLocalUseCase newInstance(
      DeviceCommandRepository deviceCommandRepository, LogRepository logRepository,
      DorvonixNetworkDeviceMapper dorvonixNetworkDeviceMapper) {
    return new GetCurrentColorLocalUseCase(deviceCommandRepository, logRepository, dorvonixNetworkDeviceMapper);
  }
}
