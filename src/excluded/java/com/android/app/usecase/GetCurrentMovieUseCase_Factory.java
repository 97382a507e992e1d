/*
 * Supplies GetCurrentMovieUseCase objects to Dagger from four providers: the device, device
 * runtime, preferences and log repositories. get() resolves each provider once per call and passes
 * the results through newInstance to the use case constructor, so each call returns a new use
 * case. create and the public constructor are interchangeable ways to build the factory.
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
public final class GetCurrentMovieUseCase_Factory implements Factory<GetCurrentMovieUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * The only dependency imported from outside the com.android.app packages, yet it is injected the
   * same way as the others.
   */
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Providers are stored as given and not resolved until get(), so constructing the factory
   * touches none of the repositories.
   */
  public GetCurrentMovieUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetCurrentMovieUseCase get() {
    // The argument order here must match newInstance and the use case constructor: device,
    // runtime, preferences, then log repository.
    return newInstance(deviceRepositoryProvider.get(), deviceRuntimeRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetCurrentMovieUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetCurrentMovieUseCase_Factory(deviceRepositoryProvider, deviceRuntimeRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Lets callers with ready dependencies build the use case directly, bypassing the providers.
   */
  public static GetCurrentMovieUseCase newInstance(DeviceRepository deviceRepository,
      DeviceRuntimeRepository deviceRuntimeRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository) {
    return new GetCurrentMovieUseCase(deviceRepository, deviceRuntimeRepository, preferencesRepository, logRepository);
  }
}
