/*
 * Dagger factory for RestoreAnimationUseCase, whose dependencies are the device, installation,
 * preferences and log repositories plus two LED mode use cases. The constructor and create() store
 * the providers untouched. get() resolves all six in constructor-parameter order and hands them to
 * newInstance(), which builds the use case. Resolving the two use-case providers may construct
 * those use cases and their own dependencies as part of the same call. No scope is declared, so
 * each get() returns a new RestoreAnimationUseCase.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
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
public final class RestoreAnimationUseCase_Factory implements Factory<RestoreAnimationUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Another use case rather than a repository, resolved through its own binding when get() runs.
   */
  private final Provider<SetLedModeUseCase> setLedModeUseCaseProvider;

  private final Provider<SetLedModeRuntimeUseCase> setLedModeRuntimeUseCaseProvider;

  /**
   * The log repository is the last constructor argument, after both LED mode use cases.
   */
  private final Provider<LogRepository> logRepositoryProvider;

  public RestoreAnimationUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<SetLedModeRuntimeUseCase> setLedModeRuntimeUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.setLedModeRuntimeUseCaseProvider = setLedModeRuntimeUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  /**
   * Six provider lookups run on every call. An exception from any of them prevents construction
   * and propagates to the caller.
   */
  @Override
  public RestoreAnimationUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), installationRepositoryProvider.get(), preferencesRepositoryProvider.get(), setLedModeUseCaseProvider.get(), setLedModeRuntimeUseCaseProvider.get(), logRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order.
   */
  public static RestoreAnimationUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<SetLedModeRuntimeUseCase> setLedModeRuntimeUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new RestoreAnimationUseCase_Factory(deviceRepositoryProvider, installationRepositoryProvider, preferencesRepositoryProvider, setLedModeUseCaseProvider, setLedModeRuntimeUseCaseProvider, logRepositoryProvider);
  }

  /**
   * Builds the use case from ready instances, for callers that do not want the providers.
   */
  public static RestoreAnimationUseCase newInstance(DeviceRepository deviceRepository,
      InstallationRepository installationRepository,
      PreferencesRepository preferencesRepository, SetLedModeUseCase setLedModeUseCase,
      SetLedModeRuntimeUseCase setLedModeRuntimeUseCase, LogRepository logRepository) {
    return new RestoreAnimationUseCase(deviceRepository, installationRepository, preferencesRepository, setLedModeUseCase, setLedModeRuntimeUseCase, logRepository);
  }
}
