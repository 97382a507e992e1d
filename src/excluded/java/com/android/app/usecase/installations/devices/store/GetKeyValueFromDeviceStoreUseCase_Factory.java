/*
 * Supplies GetKeyValueFromDeviceStoreUseCase instances to the graph from a DeviceRepository
 * provider and a LogRepository provider. The providers are stored at construction. get resolves
 * both and forwards them to newInstance, which runs the use case constructor, so every get returns
 * a fresh use case.
 */
package com.android.app.usecase.installations.devices.store;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetKeyValueFromDeviceStoreUseCase_Factory implements Factory<GetKeyValueFromDeviceStoreUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetKeyValueFromDeviceStoreUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetKeyValueFromDeviceStoreUseCase get() {
    // The device repository is resolved before the log repository, matching the constructor's
    // parameter order. A failure in either provider propagates out of get, and no use case is
    // built.
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetKeyValueFromDeviceStoreUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetKeyValueFromDeviceStoreUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  public static GetKeyValueFromDeviceStoreUseCase newInstance(
      DeviceRepository deviceRepository, LogRepository logRepository) {
    return new GetKeyValueFromDeviceStoreUseCase(deviceRepository, logRepository);
  }
}
