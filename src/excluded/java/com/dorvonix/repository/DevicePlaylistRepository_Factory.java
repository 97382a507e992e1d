/*
 * Supplies DevicePlaylistRepository objects to Dagger from six providers: the local device API,
 * the device auth source, a failure mapper, a playlist mapper, a movie mapper and a local code
 * mapper. get fetches one value from each provider and forwards them to newInstance, which
 * constructs the repository. create is the static way to build the factory from providers. Each
 * get produces a separate repository, because the factory holds none and the Singleton scope is
 * recorded only as metadata.
 */
package com.dorvonix.repository;

import com.android.app.datasource.DeviceAuthDataSource;
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper;
import com.dorvonix.device.network.api.LocalDeviceApi;
import com.dorvonix.device.network.data.DeviceFailureMapper;
import com.dorvonix.mappers.DevicePlaylistMapper;
import com.dorvonix.mappers.LocalDeviceMovieMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DevicePlaylistRepository_Factory implements Factory<DevicePlaylistRepository> {
  private final Provider<LocalDeviceApi> localApiProvider;

  private final Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider;

  private final Provider<DeviceFailureMapper> deviceFailureMapperProvider;

  private final Provider<DevicePlaylistMapper> playlistMapperProvider;

  /**
   * LocalDeviceMovieMapper is also injected into DeviceMovieRepository; whether both receive one
   * shared object depends on its binding.
   */
  private final Provider<LocalDeviceMovieMapper> movieMapperProvider;

  private final Provider<LocalDeviceCodeMapper> localCodeMapperProvider;

  /**
   * The providers are held, not invoked, and their lookups are deferred to get.
   */
  public DevicePlaylistRepository_Factory(Provider<LocalDeviceApi> localApiProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<DevicePlaylistMapper> playlistMapperProvider,
      Provider<LocalDeviceMovieMapper> movieMapperProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider) {
    this.localApiProvider = localApiProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
    this.deviceFailureMapperProvider = deviceFailureMapperProvider;
    this.playlistMapperProvider = playlistMapperProvider;
    this.movieMapperProvider = movieMapperProvider;
    this.localCodeMapperProvider = localCodeMapperProvider;
  }

  @Override
  public DevicePlaylistRepository get() {
    // Lookup order follows newInstance: api, auth source, failure mapper, playlist mapper, movie
    // mapper, code mapper. This differs from the movie repository factory's ordering, so the two
    // lists cannot be copied between files.
    return newInstance(localApiProvider.get(), deviceAuthDataSourceProvider.get(), deviceFailureMapperProvider.get(), playlistMapperProvider.get(), movieMapperProvider.get(), localCodeMapperProvider.get());
  }

  public static DevicePlaylistRepository_Factory create(
      Provider<LocalDeviceApi> localApiProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<DevicePlaylistMapper> playlistMapperProvider,
      Provider<LocalDeviceMovieMapper> movieMapperProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider) {
    return new DevicePlaylistRepository_Factory(localApiProvider, deviceAuthDataSourceProvider, deviceFailureMapperProvider, playlistMapperProvider, movieMapperProvider, localCodeMapperProvider);
  }

  public static DevicePlaylistRepository newInstance(LocalDeviceApi api,
      DeviceAuthDataSource deviceAuthDataSource, DeviceFailureMapper deviceFailureMapper,
      DevicePlaylistMapper playlistMapper, LocalDeviceMovieMapper movieMapper,
      LocalDeviceCodeMapper localCodeMapper) {
    // A plain constructor call; this method adds no checks or defaults of its own.
    return new DevicePlaylistRepository(api, deviceAuthDataSource, deviceFailureMapper, playlistMapper, movieMapper, localCodeMapper);
  }
}
