/*
 * Dagger factory for SetBrightnessUseCase, combining the app's device, preferences and log
 * repositories with the com.dorvonix runtime repository. Construction or create only keeps the
 * four providers; get resolves them in declaration order and passes the results to newInstance, so
 * every call yields a separate use case.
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
public final class SetBrightnessUseCase_Factory implements Factory<SetBrightnessUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * DeviceRuntimeRepository is the same type that SetColorRuntimeUseCase_Factory depends on, and
   * no qualifier separates the two, so brightness and runtime color changes draw on one binding.
   */
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public SetBrightnessUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetBrightnessUseCase get() {
    // If the preferences provider throws, the log provider is never called, because Java evaluates
    // these four arguments left to right; nothing is cached, so a retry resolves all four again.
    return newInstance(deviceRepositoryProvider.get(), deviceRuntimeRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static SetBrightnessUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetBrightnessUseCase_Factory(deviceRepositoryProvider, deviceRuntimeRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Direct construction path that needs no providers and matches the use case constructor
   * parameter for parameter.
   */
  public static SetBrightnessUseCase newInstance(DeviceRepository deviceRepository,
      DeviceRuntimeRepository deviceRuntimeRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository) {
    return new SetBrightnessUseCase(deviceRepository, deviceRuntimeRepository, preferencesRepository, logRepository);
  }
}
