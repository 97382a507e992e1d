/*
 * Creates GetKeyValueFromDeviceStoreUseCase objects for Dagger. The constructor and create() only
 * store a device repository provider and a log repository provider. get() resolves both and hands
 * them to newInstance, which calls the use case's constructor.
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
public final class GetKeyValueFromDeviceStoreUseCase_Factory implements Factory<GetKeyValueFromDeviceStoreUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetKeyValueFromDeviceStoreUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    // There is no null check here; a null provider fails only when get() calls it.
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetKeyValueFromDeviceStoreUseCase get() {
    // Builds a new use case on every call, resolving the device provider first, then the log
    // provider.
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetKeyValueFromDeviceStoreUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetKeyValueFromDeviceStoreUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  public static GetKeyValueFromDeviceStoreUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    return new GetKeyValueFromDeviceStoreUseCase(deviceRepository, logRepository);
  }
}
