/*
 * Produces GetLedModeRuntimeUseCase objects for Dagger by pairing a device repository provider
 * with a log repository provider; get() resolves both on each call and newInstance runs the
 * constructor.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetLedModeRuntimeUseCase_Factory implements Factory<GetLedModeRuntimeUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetLedModeRuntimeUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetLedModeRuntimeUseCase get() {
    // There is no caching: two get() calls give two distinct use case objects, though the
    // repositories inside may be the same if their providers are scoped.
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetLedModeRuntimeUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetLedModeRuntimeUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  public static GetLedModeRuntimeUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    // The argument order, device then log, must follow the constructor's parameters.
    return new GetLedModeRuntimeUseCase(deviceRepository, logRepository);
  }
}
