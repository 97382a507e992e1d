/*
 * Creates SetMovieByIdUseCase objects for Dagger from five providers. Two of these yield a
 * SetMovieByIdLocalUseCase and a SetMovieByIdRuntimeUseCase, which have their own factories in
 * this package. The constructor and create() only store the providers. get() resolves all five on
 * each call and passes them to newInstance(), so asking for this use case also asks for both
 * nested use cases.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetMovieByIdUseCase_Factory implements Factory<SetMovieByIdUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // Holds a provider of SetMovieByIdLocalUseCase, not the use case itself, so that dependency is
  // not obtained until get() runs.
  private final Provider<SetMovieByIdLocalUseCase> setMovieModeLocalUseCaseProvider;

  private final Provider<SetMovieByIdRuntimeUseCase> setMovieModeRuntimeUseCaseProvider;

  public SetMovieByIdUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetMovieByIdLocalUseCase> setMovieModeLocalUseCaseProvider,
      Provider<SetMovieByIdRuntimeUseCase> setMovieModeRuntimeUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.setMovieModeLocalUseCaseProvider = setMovieModeLocalUseCaseProvider;
    this.setMovieModeRuntimeUseCaseProvider = setMovieModeRuntimeUseCaseProvider;
  }

  @Override
  public SetMovieByIdUseCase get() {
    // Resolution follows the argument list left to right, so the device, preferences and log
    // repositories are requested before either nested use case.
    return newInstance(deviceRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get(), setMovieModeLocalUseCaseProvider.get(), setMovieModeRuntimeUseCaseProvider.get());
  }

  // Static entry point equivalent to the constructor, taking the providers in the same order.
  public static SetMovieByIdUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetMovieByIdLocalUseCase> setMovieModeLocalUseCaseProvider,
      Provider<SetMovieByIdRuntimeUseCase> setMovieModeRuntimeUseCaseProvider) {
    return new SetMovieByIdUseCase_Factory(deviceRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider, setMovieModeLocalUseCaseProvider, setMovieModeRuntimeUseCaseProvider);
  }

  // Takes already resolved dependencies and calls the constructor directly. The parameter order
  // mirrors get() and create().
  public static SetMovieByIdUseCase newInstance(DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository,
      SetMovieByIdLocalUseCase setMovieModeLocalUseCase,
      SetMovieByIdRuntimeUseCase setMovieModeRuntimeUseCase) {
    return new SetMovieByIdUseCase(deviceRepository, preferencesRepository, logRepository, setMovieModeLocalUseCase, setMovieModeRuntimeUseCase);
  }
}
