/*
 * Builds SetLedConfigForSquareUseCase objects for Dagger from three providers: a DeviceRepository,
 * a DeviceAuthRepository and a LogRepository. The constructor and create only store the providers,
 * so nothing is resolved until get runs. get pulls one value from each provider in field order and
 * hands them to newInstance, whose constructor call makes a new use case every time. newInstance
 * can also be called directly with ready objects, which skips the providers.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope and qualifier metadata mark an unscoped, unqualified binding, so the factory
 * keeps nothing between calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetLedConfigForSquareUseCase_Factory implements Factory<SetLedConfigForSquareUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public SetLedConfigForSquareUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetLedConfigForSquareUseCase get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are never asked and no use case is built.
    return newInstance(deviceRepositoryProvider.get(), deviceAuthRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static SetLedConfigForSquareUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetLedConfigForSquareUseCase_Factory(deviceRepositoryProvider, deviceAuthRepositoryProvider, logRepositoryProvider);
  }

  public static SetLedConfigForSquareUseCase newInstance(DeviceRepository deviceRepository,
      DeviceAuthRepository deviceAuthRepository, LogRepository logRepository) {
    return new SetLedConfigForSquareUseCase(deviceRepository, deviceAuthRepository, logRepository);
  }
}
