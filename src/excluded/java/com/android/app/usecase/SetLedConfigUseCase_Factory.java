/*
 * Builds SetLedConfigUseCase objects for Dagger from providers of a DeviceRepository, a
 * SetLedModeUseCase and a LogRepository. The providers are stored at construction and read only
 * inside get, which takes one value from each and passes them to newInstance. Each call yields a
 * new use case. One use case built here holds another, because the SetLedModeUseCase also arrives
 * through a provider.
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
    "KotlinInternalInJava",
    "cast"
})
public final class SetLedConfigUseCase_Factory implements Factory<SetLedConfigUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  // Supplies the SetLedModeUseCase handed to each new SetLedConfigUseCase; it is read only when
  // get runs, not when the factory is created.
  private final Provider<SetLedModeUseCase> setLedModeUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public SetLedConfigUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetLedConfigUseCase get() {
    // The stored providers are not checked for null, so a null one fails here with a
    // NullPointerException rather than at construction.
    return newInstance(deviceRepositoryProvider.get(), setLedModeUseCaseProvider.get(), logRepositoryProvider.get());
  }

  public static SetLedConfigUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetLedConfigUseCase_Factory(deviceRepositoryProvider, setLedModeUseCaseProvider, logRepositoryProvider);
  }

  public static SetLedConfigUseCase newInstance(DeviceRepository deviceRepository,
      SetLedModeUseCase setLedModeUseCase, LogRepository logRepository) {
    return new SetLedConfigUseCase(deviceRepository, setLedModeUseCase, logRepository);
  }
}
