/*
 * Supplies GetLedModeLocalUseCase objects built from a device command repository, a log repository
 * and a device mapper, each reached through its own provider. The fields hold the providers as
 * passed in. get() resolves all three per call, in that order, and hands them to newInstance,
 * which constructs a new use case each time. create offers the same construction as the public
 * constructor.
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

/**
 * The warning list below silences unchecked, raw-type and Kotlin-internal diagnostics that
 * references to these types may raise in Java.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetLedModeLocalUseCase_Factory implements Factory<GetLedModeLocalUseCase> {
  private final Provider<DeviceCommandRepository> deviceCommandRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // The mapper arrives through a provider like the repositories, so it is resolved only when get()
  // runs.
  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  public GetLedModeLocalUseCase_Factory(
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    this.deviceCommandRepositoryProvider = deviceCommandRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
  }

  @Override
  public GetLedModeLocalUseCase get() {
    // If any of the three providers throws, the values already resolved are dropped and nothing is
    // returned.
    return newInstance(deviceCommandRepositoryProvider.get(), logRepositoryProvider.get(), dorvonixNetworkDeviceMapperProvider.get());
  }

  public static GetLedModeLocalUseCase_Factory create(
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    return new GetLedModeLocalUseCase_Factory(deviceCommandRepositoryProvider, logRepositoryProvider, dorvonixNetworkDeviceMapperProvider);
  }

  public static GetLedModeLocalUseCase newInstance(
      DeviceCommandRepository deviceCommandRepository, LogRepository logRepository,
      DorvonixNetworkDeviceMapper dorvonixNetworkDeviceMapper) {
    return new GetLedModeLocalUseCase(deviceCommandRepository, logRepository, dorvonixNetworkDeviceMapper);
  }
}
