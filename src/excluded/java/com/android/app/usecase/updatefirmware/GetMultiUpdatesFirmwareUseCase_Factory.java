/*
 * Dagger factory for GetMultiUpdatesFirmwareUseCase, which needs a device repository, a firmware
 * version repository and a log repository. The three providers are stored at construction. Each
 * get() resolves them in that order and passes them to newInstance, which calls the use case
 * constructor with the same argument order. Changing the constructor's parameter list means
 * changing the fields, create, get and newInstance together, since all four follow that order.
 */
package com.android.app.usecase.updatefirmware;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.FirmwareVersionRepository;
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
    "rawtypes"
})
public final class GetMultiUpdatesFirmwareUseCase_Factory implements Factory<GetMultiUpdatesFirmwareUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<FirmwareVersionRepository> versionRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetMultiUpdatesFirmwareUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<FirmwareVersionRepository> versionRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.versionRepositoryProvider = versionRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetMultiUpdatesFirmwareUseCase get() {
    // Providers are resolved on every call, in argument order; if one of them throws, construction
    // stops before newInstance runs.
    return newInstance(deviceRepositoryProvider.get(), versionRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetMultiUpdatesFirmwareUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<FirmwareVersionRepository> versionRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetMultiUpdatesFirmwareUseCase_Factory(deviceRepositoryProvider, versionRepositoryProvider, logRepositoryProvider);
  }

  // Parameter order mirrors the use case constructor: device repository, version repository, log
  // repository.
  public static GetMultiUpdatesFirmwareUseCase newInstance(DeviceRepository deviceRepository,
      FirmwareVersionRepository versionRepository, LogRepository logRepository) {
    return new GetMultiUpdatesFirmwareUseCase(deviceRepository, versionRepository, logRepository);
  }
}
