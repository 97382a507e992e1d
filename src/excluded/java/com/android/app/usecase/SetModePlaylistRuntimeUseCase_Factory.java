/*
 * Builds SetModePlaylistRuntimeUseCase objects for Dagger from providers of a
 * DeviceRuntimeRepository and a LogRepository; it has the same shape as the movie runtime factory.
 * get reads both providers, and newInstance constructs a new use case from them on every call.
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SetModePlaylistRuntimeUseCase_Factory implements Factory<SetModePlaylistRuntimeUseCase> {
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // Only stores the two providers; a null provider is not detected until get calls it and throws
  // NullPointerException.
  public SetModePlaylistRuntimeUseCase_Factory(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetModePlaylistRuntimeUseCase get() {
    return newInstance(deviceRuntimeRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static SetModePlaylistRuntimeUseCase_Factory create(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetModePlaylistRuntimeUseCase_Factory(deviceRuntimeRepositoryProvider, logRepositoryProvider);
  }

  // Builds the use case directly from a runtime repository and a log repository, in that order,
  // with no provider lookups.
  public static SetModePlaylistRuntimeUseCase newInstance(
      DeviceRuntimeRepository deviceRuntimeRepository, LogRepository logRepository) {
    return new SetModePlaylistRuntimeUseCase(deviceRuntimeRepository, logRepository);
  }
}
