/*
 * Supplies SetKeyValueToDeviceStoreUseCase instances from a DeviceRepository provider and a
 * LogRepository provider. The constructor and create keep the providers unresolved until get().
 * Each get() asks the device repository provider first, then the log repository provider, and
 * passes both to newInstance, which builds a new use case.
 */
package com.android.app.usecase.devices;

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
public final class SetKeyValueToDeviceStoreUseCase_Factory implements Factory<SetKeyValueToDeviceStoreUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Only assigns the two providers, so a null provider is not reported until get() calls it.
   */
  public SetKeyValueToDeviceStoreUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetKeyValueToDeviceStoreUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static SetKeyValueToDeviceStoreUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetKeyValueToDeviceStoreUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Skips the providers when both repositories are already at hand; every call constructs a
   * separate use case.
   */
  public static SetKeyValueToDeviceStoreUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    return new SetKeyValueToDeviceStoreUseCase(deviceRepository, logRepository);
  }
}
