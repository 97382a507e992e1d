/*
 * Provides GetLedModeFromCacheUseCase instances built from device and log repository providers. On
 * each get() both providers are queried in that order and their values passed to newInstance,
 * which calls the use case constructor, so no use case is reused between calls.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Scope metadata is empty and get() always calls new, so each request yields a separate use case.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetLedModeFromCacheUseCase_Factory implements Factory<GetLedModeFromCacheUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetLedModeFromCacheUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetLedModeFromCacheUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetLedModeFromCacheUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetLedModeFromCacheUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Builds the use case from two ready repositories without touching any provider.
   */
  public static GetLedModeFromCacheUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    return new GetLedModeFromCacheUseCase(deviceRepository, logRepository);
  }
}
