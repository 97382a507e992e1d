/*
 * Assembles PlaylistAvailableUseCase objects for Dagger from providers of a DeviceRepository, a
 * RuntimePlaylistSupportedUseCase and a LogRepository. The middle dependency is itself a use case,
 * and RuntimePlaylistSupportedUseCase_Factory in this package builds it without dependencies and
 * returns a new one from each get(). Each get() here resolves the three providers left to right
 * and passes the results to the constructor.
 */
package com.dorvonix.usecase.playlist;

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
public final class PlaylistAvailableUseCase_Factory implements Factory<PlaylistAvailableUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Whether PlaylistAvailableUseCase objects share one RuntimePlaylistSupportedUseCase depends on
   * how this provider is bound, since get() queries it every time.
   */
  private final Provider<RuntimePlaylistSupportedUseCase> runtimePlaylistSupportedUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public PlaylistAvailableUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<RuntimePlaylistSupportedUseCase> runtimePlaylistSupportedUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.runtimePlaylistSupportedUseCaseProvider = runtimePlaylistSupportedUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public PlaylistAvailableUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), runtimePlaylistSupportedUseCaseProvider.get(), logRepositoryProvider.get());
  }

  /**
   * Returns a new factory per call, each bound to the providers passed in.
   */
  public static PlaylistAvailableUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<RuntimePlaylistSupportedUseCase> runtimePlaylistSupportedUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new PlaylistAvailableUseCase_Factory(deviceRepositoryProvider, runtimePlaylistSupportedUseCaseProvider, logRepositoryProvider);
  }

  public static PlaylistAvailableUseCase newInstance(DeviceRepository deviceRepository,
      RuntimePlaylistSupportedUseCase runtimePlaylistSupportedUseCase,
      LogRepository logRepository) {
    return new PlaylistAvailableUseCase(deviceRepository, runtimePlaylistSupportedUseCase, logRepository);
  }
}
