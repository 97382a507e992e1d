/*
 * Dagger factory for GetMusicMoodUseCase, which needs a DeviceRepository and a LogRepository. Both
 * providers are stored at construction and resolved only in get(). get() passes the two values to
 * newInstance() and returns a new use case on each call.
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
public final class GetMusicMoodUseCase_Factory implements Factory<GetMusicMoodUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetMusicMoodUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  /**
   * The device repository is requested before the log repository, matching the constructor's
   * parameter order.
   */
  @Override
  public GetMusicMoodUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a factory bound to the same two providers.
   */
  public static GetMusicMoodUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetMusicMoodUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  public static GetMusicMoodUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    return new GetMusicMoodUseCase(deviceRepository, logRepository);
  }
}
