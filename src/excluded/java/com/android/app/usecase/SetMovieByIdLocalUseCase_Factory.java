/*
 * Builds SetMovieByIdLocalUseCase objects for Dagger's Factory interface. It holds three providers
 * and resolves them only when get() is called. The constructor and create() just store the
 * providers, and get() pulls one value from each and hands them to newInstance(). newInstance()
 * calls the use case constructor directly, so code that already holds the three dependencies can
 * skip the providers entirely.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetMovieByIdLocalUseCase_Factory implements Factory<SetMovieByIdLocalUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  public SetMovieByIdLocalUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
  }

  @Override
  public SetMovieByIdLocalUseCase get() {
    // Each call resolves the providers left to right in parameter order and constructs a new use
    // case. Any sharing of the repositories comes only from how those providers themselves are
    // scoped.
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get(), setLedModeUseCaseProvider.get());
  }

  public static SetMovieByIdLocalUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider) {
    return new SetMovieByIdLocalUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider, setLedModeUseCaseProvider);
  }

  public static SetMovieByIdLocalUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository, SetLedModeWithPreviousUseCase setLedModeUseCase) {
    return new SetMovieByIdLocalUseCase(deviceRepository, logRepository, setLedModeUseCase);
  }
}
