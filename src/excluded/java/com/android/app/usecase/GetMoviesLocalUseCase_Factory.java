/*
 * Creates GetMoviesLocalUseCase instances for Dagger. The constructor stores the five providers
 * without using them. get() resolves them in declaration order (device, command, effects, log,
 * then mapper) and hands the values to newInstance, which calls the use case constructor, so every
 * call yields a new object. create builds the factory from the same providers, and newInstance
 * serves callers that already hold the five dependencies.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceCommandRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Needs both DeviceRepository and DeviceCommandRepository, plus effects, logging and
 * DorvonixNetworkDeviceMapper; all five arrive as providers.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetMoviesLocalUseCase_Factory implements Factory<GetMoviesLocalUseCase> {
  // DeviceRepository and DeviceCommandRepository are distinct types, so the compiler keeps them
  // from being swapped in the argument lists below.
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceCommandRepository> deviceCommandRepositoryProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  // Providers are neither null-checked nor resolved here; a null one fails with
  // NullPointerException only once get() calls it.
  public GetMoviesLocalUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceCommandRepositoryProvider = deviceCommandRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
  }

  @Override
  public GetMoviesLocalUseCase get() {
    // Evaluation is left to right, so if the effects provider throws, the device and command
    // repositories have already been resolved but no use case is built.
    return newInstance(deviceRepositoryProvider.get(), deviceCommandRepositoryProvider.get(), effectsRepositoryProvider.get(), logRepositoryProvider.get(), dorvonixNetworkDeviceMapperProvider.get());
  }

  public static GetMoviesLocalUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    return new GetMoviesLocalUseCase_Factory(deviceRepositoryProvider, deviceCommandRepositoryProvider, effectsRepositoryProvider, logRepositoryProvider, dorvonixNetworkDeviceMapperProvider);
  }

  // Takes resolved dependencies directly and calls the use case constructor with them in the same
  // order.
  public static GetMoviesLocalUseCase newInstance(DeviceRepository deviceRepository,
      DeviceCommandRepository deviceCommandRepository, EffectsRepository effectsRepository,
      LogRepository logRepository, DorvonixNetworkDeviceMapper dorvonixNetworkDeviceMapper) {
    return new GetMoviesLocalUseCase(deviceRepository, deviceCommandRepository, effectsRepository, logRepository, dorvonixNetworkDeviceMapper);
  }
}
