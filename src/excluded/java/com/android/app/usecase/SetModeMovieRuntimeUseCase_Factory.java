/*
 * Builds SetModeMovieRuntimeUseCase objects for Dagger from providers of a DeviceRuntimeRepository
 * and a LogRepository. get reads both, runtime repository first, and newInstance passes them to
 * the constructor. Each call yields a new use case.
 */
package com.android.app.usecase;

import com.android.app.repository.LogRepository;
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
    "rawtypes"
})
public final class SetModeMovieRuntimeUseCase_Factory implements Factory<SetModeMovieRuntimeUseCase> {
  // Comes from a different package than the LogRepository, yet both are read the same way, once
  // per get.
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public SetModeMovieRuntimeUseCase_Factory(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetModeMovieRuntimeUseCase get() {
    return newInstance(deviceRuntimeRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static SetModeMovieRuntimeUseCase_Factory create(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetModeMovieRuntimeUseCase_Factory(deviceRuntimeRepositoryProvider, logRepositoryProvider);
  }

  // Takes the two objects directly in constructor order; nothing is cached, so repeated calls give
  // separate use cases.
  public static SetModeMovieRuntimeUseCase newInstance(
      DeviceRuntimeRepository deviceRuntimeRepository, LogRepository logRepository) {
    return new SetModeMovieRuntimeUseCase(deviceRuntimeRepository, logRepository);
  }
}
