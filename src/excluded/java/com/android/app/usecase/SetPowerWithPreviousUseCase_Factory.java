/*
 * Builds SetPowerWithPreviousUseCase objects for Dagger from six providers. Four supply the
 * device, runtime device, preferences and log repositories, and two supply the
 * SetLedModeWithPreviousUseCase and RestoreAnimationUseCase use cases. The constructor and
 * create() only keep the providers, and get() resolves all six on every call before handing them
 * to newInstance(), which invokes the use case constructor. Because two dependencies are
 * themselves use cases, a single get() here also obtains those use cases from their providers.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.PreferencesRepository;
import com.dorvonix.repository.DeviceRuntimeRepository;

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
public final class SetPowerWithPreviousUseCase_Factory implements Factory<SetPowerWithPreviousUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // Supplies the SetLedModeWithPreviousUseCase dependency. The same type is also requested by the
  // SetMovieByIdLocalUseCase and UpdateFirmwareUseCase factories in this package.
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  public SetPowerWithPreviousUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
  }

  @Override
  public SetPowerWithPreviousUseCase get() {
    // Provider values are obtained left to right, so the four repositories are resolved before the
    // two nested use cases. A provider that throws stops construction before the later providers
    // run.
    return newInstance(deviceRepositoryProvider.get(), deviceRuntimeRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get(), setLedModeUseCaseProvider.get(), restoreAnimationUseCaseProvider.get());
  }

  // Same as calling the constructor. It is static so wiring code can obtain the factory without
  // using new.
  public static SetPowerWithPreviousUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider) {
    return new SetPowerWithPreviousUseCase_Factory(deviceRepositoryProvider, deviceRuntimeRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider, setLedModeUseCaseProvider, restoreAnimationUseCaseProvider);
  }

  // Parameter order matches get(), create() and the use case constructor, so changing it in one
  // place means changing it in all four.
  public static SetPowerWithPreviousUseCase newInstance(DeviceRepository deviceRepository,
      DeviceRuntimeRepository deviceRuntimeRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository,
      SetLedModeWithPreviousUseCase setLedModeUseCase,
      RestoreAnimationUseCase restoreAnimationUseCase) {
    return new SetPowerWithPreviousUseCase(deviceRepository, deviceRuntimeRepository, preferencesRepository, logRepository, setLedModeUseCase, restoreAnimationUseCase);
  }
}
