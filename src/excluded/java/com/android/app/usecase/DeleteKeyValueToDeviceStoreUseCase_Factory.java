/*
 * Supplies DeleteKeyValueToDeviceStoreUseCase objects by resolving a DeviceRepository and a
 * LogRepository from stored providers each time one is requested. create only stores the providers
 * without resolving them, get resolves both and forwards them to newInstance, and newInstance is
 * the single place that calls the use case constructor.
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
public final class DeleteKeyValueToDeviceStoreUseCase_Factory implements Factory<DeleteKeyValueToDeviceStoreUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public DeleteKeyValueToDeviceStoreUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public DeleteKeyValueToDeviceStoreUseCase get() {
    // Providers are resolved in constructor-parameter order, device repository first, then log
    // repository. A null provider handed to the constructor fails here with a NullPointerException
    // rather than when the factory is created.
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static DeleteKeyValueToDeviceStoreUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new DeleteKeyValueToDeviceStoreUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  public static DeleteKeyValueToDeviceStoreUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    return new DeleteKeyValueToDeviceStoreUseCase(deviceRepository, logRepository);
  }
}
