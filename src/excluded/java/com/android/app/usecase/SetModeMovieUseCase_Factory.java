/*
 * Builds SetModeMovieUseCase objects for Dagger from five providers: device, preferences and log
 * repositories, a SetLedModeWithPreviousUseCase and a SetModeMovieRuntimeUseCase. Storing the
 * providers does no work. get reads them in field order, and newInstance constructs a new use case
 * from the results. SetLedModeWithPreviousUseCase needs eight dependencies of its own, so one get
 * here can also pull all of those, depending on how its provider is bound.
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
    "rawtypes"
})
public final class SetModeMovieUseCase_Factory implements Factory<SetModeMovieUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // Supplies a whole SetLedModeWithPreviousUseCase rather than its parts, so changes to that use
  // case's dependencies need no change here.
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  // The SetModeMovieRuntimeUseCase type has its own factory in this package, which takes a runtime
  // repository and a log repository.
  private final Provider<SetModeMovieRuntimeUseCase> setModeMovieRuntimeUseCaseProvider;

  public SetModeMovieUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<SetModeMovieRuntimeUseCase> setModeMovieRuntimeUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.setModeMovieRuntimeUseCaseProvider = setModeMovieRuntimeUseCaseProvider;
  }

  @Override
  public SetModeMovieUseCase get() {
    // Providers are read left to right, so if a later one fails, the values already read go unused
    // and no use case is returned.
    return newInstance(deviceRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), setModeMovieRuntimeUseCaseProvider.get());
  }

  public static SetModeMovieUseCase_Factory create(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<SetModeMovieRuntimeUseCase> setModeMovieRuntimeUseCaseProvider) {
    return new SetModeMovieUseCase_Factory(deviceRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider, setLedModeWithPreviousUseCaseProvider, setModeMovieRuntimeUseCaseProvider);
  }

  public static SetModeMovieUseCase newInstance(DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      SetModeMovieRuntimeUseCase setModeMovieRuntimeUseCase) {
    return new SetModeMovieUseCase(deviceRepository, preferencesRepository, logRepository, setLedModeWithPreviousUseCase, setModeMovieRuntimeUseCase);
  }
}
