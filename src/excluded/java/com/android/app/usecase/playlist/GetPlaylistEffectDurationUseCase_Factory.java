/*
 * Builds GetPlaylistEffectDurationUseCase instances from a device repository and a log repository.
 * Providers for both are stored at construction. Each get asks them for current instances and
 * hands those to newInstance, the only place in this class where the use case constructor is
 * called.
 */
package com.android.app.usecase.playlist;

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
public final class GetPlaylistEffectDurationUseCase_Factory implements Factory<GetPlaylistEffectDurationUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetPlaylistEffectDurationUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetPlaylistEffectDurationUseCase get() {
    // A provider that returns null is not caught here; the value goes straight into the use case
    // constructor.
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetPlaylistEffectDurationUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetPlaylistEffectDurationUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Public so that code with both repositories already in hand can skip the providers.
   */
  public static GetPlaylistEffectDurationUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    return new GetPlaylistEffectDurationUseCase(deviceRepository, logRepository);
  }
}
