/*
 * Builds SetLedDriverParamsUseCase objects for Dagger from four providers: DeviceRepository,
 * DriverParamsRepository, SetLedConfigUseCase and LogRepository. Construction only keeps the
 * providers. get reads them in declaration order and passes the results to newInstance, which
 * calls the use-case constructor and so returns a new object each time. One dependency is
 * SetLedConfigUseCase, which in turn takes a SetLedModeUseCase, so building this use case draws on
 * a chain of use cases as well as repositories.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.DriverParamsRepository;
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
    "rawtypes"
})
public final class SetLedDriverParamsUseCase_Factory implements Factory<SetLedDriverParamsUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DriverParamsRepository> driverParamsRepositoryProvider;

  // Provides the SetLedConfigUseCase that each new SetLedDriverParamsUseCase receives as its third
  // constructor argument.
  private final Provider<SetLedConfigUseCase> setLedConfigUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public SetLedDriverParamsUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DriverParamsRepository> driverParamsRepositoryProvider,
      Provider<SetLedConfigUseCase> setLedConfigUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.driverParamsRepositoryProvider = driverParamsRepositoryProvider;
    this.setLedConfigUseCaseProvider = setLedConfigUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetLedDriverParamsUseCase get() {
    // Argument order must match the SetLedDriverParamsUseCase constructor; all four types differ,
    // so a swapped pair would not compile.
    return newInstance(deviceRepositoryProvider.get(), driverParamsRepositoryProvider.get(), setLedConfigUseCaseProvider.get(), logRepositoryProvider.get());
  }

  public static SetLedDriverParamsUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DriverParamsRepository> driverParamsRepositoryProvider,
      Provider<SetLedConfigUseCase> setLedConfigUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetLedDriverParamsUseCase_Factory(deviceRepositoryProvider, driverParamsRepositoryProvider, setLedConfigUseCaseProvider, logRepositoryProvider);
  }

  // Static entry point for callers that already hold the four objects; it bypasses the providers
  // entirely.
  public static SetLedDriverParamsUseCase newInstance(DeviceRepository deviceRepository,
      DriverParamsRepository driverParamsRepository, SetLedConfigUseCase setLedConfigUseCase,
      LogRepository logRepository) {
    return new SetLedDriverParamsUseCase(deviceRepository, driverParamsRepository, setLedConfigUseCase, logRepository);
  }
}
