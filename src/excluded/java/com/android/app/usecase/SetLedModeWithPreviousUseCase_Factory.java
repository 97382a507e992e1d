/*
 * Builds SetLedModeWithPreviousUseCase objects for Dagger from eight providers. They supply the
 * device, device-command, preferences and log repositories, the SetLedModeUseCase and
 * SetLedModeRuntimeUseCase, a GetLedModeRuntimeUseCase and a DorvonixNetworkDeviceMapper. The
 * constructor and create only store the providers, so building the factory triggers no work. Each
 * get call reads all eight providers in field order and hands the values to newInstance, which
 * constructs a new use case. SetModeMovieUseCase and SetModePlaylistUseCase in this package depend
 * on this use case, and their factories take a provider of it rather than its parts.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.PreferencesRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceCommandRepository;
import com.dorvonix.usecase.runtime.GetLedModeRuntimeUseCase;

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
public final class SetLedModeWithPreviousUseCase_Factory implements Factory<SetLedModeWithPreviousUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceCommandRepository> deviceCommandRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<SetLedModeUseCase> setLedModeUseCaseProvider;

  // The runtime setter and getter come from separate providers, so each can be bound on its own;
  // both are read on every get call.
  private final Provider<SetLedModeRuntimeUseCase> setLedModeRuntimeUseCaseProvider;

  private final Provider<GetLedModeRuntimeUseCase> getLedModeRuntimeUseCaseProvider;

  // The mapper is the last constructor argument; newInstance names its parameter simply mapper.
  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  public SetLedModeWithPreviousUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<SetLedModeRuntimeUseCase> setLedModeRuntimeUseCaseProvider,
      Provider<GetLedModeRuntimeUseCase> getLedModeRuntimeUseCaseProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    // Fields are only assigned here and no provider is called, so an unbound or failing dependency
    // surfaces on the first get instead.
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceCommandRepositoryProvider = deviceCommandRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.setLedModeRuntimeUseCaseProvider = setLedModeRuntimeUseCaseProvider;
    this.getLedModeRuntimeUseCaseProvider = getLedModeRuntimeUseCaseProvider;
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
  }

  @Override
  public SetLedModeWithPreviousUseCase get() {
    // All eight types differ, so the compiler rejects any argument placed in the wrong position.
    // If any provider throws, the ones to its right are not called and no use case is returned.
    return newInstance(deviceRepositoryProvider.get(), deviceCommandRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get(), setLedModeUseCaseProvider.get(), setLedModeRuntimeUseCaseProvider.get(), getLedModeRuntimeUseCaseProvider.get(), dorvonixNetworkDeviceMapperProvider.get());
  }

  public static SetLedModeWithPreviousUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<SetLedModeRuntimeUseCase> setLedModeRuntimeUseCaseProvider,
      Provider<GetLedModeRuntimeUseCase> getLedModeRuntimeUseCaseProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    return new SetLedModeWithPreviousUseCase_Factory(deviceRepositoryProvider, deviceCommandRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider, setLedModeUseCaseProvider, setLedModeRuntimeUseCaseProvider, getLedModeRuntimeUseCaseProvider, dorvonixNetworkDeviceMapperProvider);
  }

  // Lets a caller build the use case from ready objects in the same eight-argument order, with no
  // providers involved.
  public static SetLedModeWithPreviousUseCase newInstance(DeviceRepository deviceRepository,
      DeviceCommandRepository deviceCommandRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository,
      SetLedModeUseCase setLedModeUseCase, SetLedModeRuntimeUseCase setLedModeRuntimeUseCase,
      GetLedModeRuntimeUseCase getLedModeRuntimeUseCase, DorvonixNetworkDeviceMapper mapper) {
    return new SetLedModeWithPreviousUseCase(deviceRepository, deviceCommandRepository, preferencesRepository, logRepository, setLedModeUseCase, setLedModeRuntimeUseCase, getLedModeRuntimeUseCase, mapper);
  }
}
