/*
 * Assembles GetPlaylistLocalUseCase objects for Dagger from three providers: a
 * DevicePlaylistRepository, a DorvonixNetworkDeviceMapper and a LogRepository. The providers are
 * fixed when the factory is built, and each get() resolves all three again before calling the use
 * case's constructor. newInstance() takes ready objects instead, for callers that bypass
 * injection.
 */
package com.dorvonix.usecase.playlist;

import com.android.app.repository.LogRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DevicePlaylistRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPlaylistLocalUseCase_Factory implements Factory<GetPlaylistLocalUseCase> {
  private final Provider<DevicePlaylistRepository> devicePlaylistRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Keeps the providers as given, without null checks; a null one surfaces as a
   * NullPointerException from get(), not here.
   */
  public GetPlaylistLocalUseCase_Factory(
      Provider<DevicePlaylistRepository> devicePlaylistRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.devicePlaylistRepositoryProvider = devicePlaylistRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetPlaylistLocalUseCase get() {
    // Java evaluates the arguments left to right, so the repository is fetched first and the
    // logger last; if one provider throws, the later ones are not called and no use case is built.
    return newInstance(devicePlaylistRepositoryProvider.get(), networkDeviceMapperProvider.get(), logRepositoryProvider.get());
  }

  public static GetPlaylistLocalUseCase_Factory create(
      Provider<DevicePlaylistRepository> devicePlaylistRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetPlaylistLocalUseCase_Factory(devicePlaylistRepositoryProvider, networkDeviceMapperProvider, logRepositoryProvider);
  }

  public static GetPlaylistLocalUseCase newInstance(
      DevicePlaylistRepository devicePlaylistRepository, DorvonixNetworkDeviceMapper networkDeviceMapper,
      LogRepository logRepository) {
    return new GetPlaylistLocalUseCase(devicePlaylistRepository, networkDeviceMapper, logRepository);
  }
}
