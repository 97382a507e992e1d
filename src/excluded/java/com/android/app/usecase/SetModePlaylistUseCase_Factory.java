/*
 * Builds SetModePlaylistUseCase objects for Dagger from five providers: device, preferences and
 * log repositories, a SetLedModeWithPreviousUseCase and a SetModePlaylistRuntimeUseCase. The
 * providers stay unresolved until get, which reads them in field order and hands the values to
 * newInstance for a new use case each time. The dependency set matches SetModeMovieUseCase_Factory
 * except for the runtime use case.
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
public final class SetModePlaylistUseCase_Factory implements Factory<SetModePlaylistUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // Typed as a provider of SetLedModeWithPreviousUseCase; newInstance receives its value as
  // setLedModeWithPreviousUseCase, the fourth constructor argument.
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<SetModePlaylistRuntimeUseCase> setModePlaylistRuntimeUseCaseProvider;

  public SetModePlaylistUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<SetModePlaylistRuntimeUseCase> setModePlaylistRuntimeUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.setModePlaylistRuntimeUseCaseProvider = setModePlaylistRuntimeUseCaseProvider;
  }

  @Override
  public SetModePlaylistUseCase get() {
    // Each call reads all five providers anew; if any throws, those to its right are skipped and
    // the exception reaches the caller.
    return newInstance(deviceRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get(), setLedModeUseCaseProvider.get(), setModePlaylistRuntimeUseCaseProvider.get());
  }

  public static SetModePlaylistUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<SetModePlaylistRuntimeUseCase> setModePlaylistRuntimeUseCaseProvider) {
    return new SetModePlaylistUseCase_Factory(deviceRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider, setLedModeUseCaseProvider, setModePlaylistRuntimeUseCaseProvider);
  }

  // Direct construction path that takes the same five objects in constructor order and bypasses
  // the providers.
  public static SetModePlaylistUseCase newInstance(DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      SetModePlaylistRuntimeUseCase setModePlaylistRuntimeUseCase) {
    return new SetModePlaylistUseCase(deviceRepository, preferencesRepository, logRepository, setLedModeWithPreviousUseCase, setModePlaylistRuntimeUseCase);
  }
}
