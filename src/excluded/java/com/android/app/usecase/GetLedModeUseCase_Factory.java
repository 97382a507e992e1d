/*
 * Builds GetLedModeUseCase for Dagger from five providers: three repositories and two other use
 * cases, the local and cached LED mode lookups. Every get() resolves all five in declaration order
 * and passes them to newInstance, so each call constructs a new use case along with whatever the
 * two nested use case providers return. The static create and newInstance mirror the constructor
 * and the use case constructor, for callers holding providers or ready objects.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetLedModeUseCase_Factory implements Factory<GetLedModeUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Resolving these two providers builds or fetches the nested use cases, whose own factories
   * appear alongside this one.
   */
  private final Provider<GetLedModeLocalUseCase> getLedModeLocalUseCaseProvider;

  private final Provider<GetLedModeFromCacheUseCase> getLedModeFromCacheUseCaseProvider;

  /**
   * Constructor parameters, fields and newInstance arguments share one order; swapping the two use
   * case providers would not compile, since their types differ.
   */
  public GetLedModeUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<GetLedModeLocalUseCase> getLedModeLocalUseCaseProvider,
      Provider<GetLedModeFromCacheUseCase> getLedModeFromCacheUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.getLedModeLocalUseCaseProvider = getLedModeLocalUseCaseProvider;
    this.getLedModeFromCacheUseCaseProvider = getLedModeFromCacheUseCaseProvider;
  }

  @Override
  public GetLedModeUseCase get() {
    // Resolution order is device, preferences, log, local, then cache; a throw from any of them
    // means no use case is returned.
    return newInstance(deviceRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get(), getLedModeLocalUseCaseProvider.get(), getLedModeFromCacheUseCaseProvider.get());
  }

  public static GetLedModeUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<GetLedModeLocalUseCase> getLedModeLocalUseCaseProvider,
      Provider<GetLedModeFromCacheUseCase> getLedModeFromCacheUseCaseProvider) {
    return new GetLedModeUseCase_Factory(deviceRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider, getLedModeLocalUseCaseProvider, getLedModeFromCacheUseCaseProvider);
  }

  public static GetLedModeUseCase newInstance(DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository,
      GetLedModeLocalUseCase getLedModeLocalUseCase,
      GetLedModeFromCacheUseCase getLedModeFromCacheUseCase) {
    return new GetLedModeUseCase(deviceRepository, preferencesRepository, logRepository, getLedModeLocalUseCase, getLedModeFromCacheUseCase);
  }
}
