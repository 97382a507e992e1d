/*
 * Supplies a DeviceDataSource by combining a DeviceApi with five mappers: playlist, movie, code,
 * LED mode and movie config. The constructor stores one Provider for each. get() reads all six in
 * declaration order and passes them through the static provideDeviceDataSource helper to
 * DataSourceModules.INSTANCE. The helper throws a NullPointerException if the module returns null.
 * No result is kept between calls.
 */
package com.brilalia.com.modules;

import com.brilalia.com.data.datasource.DeviceDataSource;
import com.brilalia.com.presentation.api.DeviceApi;
import com.brilalia.com.presentation.api.mapper.DeviceCodeMapper;
import com.brilalia.com.presentation.api.mapper.DeviceLedModeMapper;
import com.brilalia.com.presentation.api.mapper.DeviceMovieMapper;
import com.brilalia.com.presentation.api.mapper.DevicePlaylistMapper;
import com.brilalia.com.presentation.api.mapper.MovieConfigMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataSourceModules_ProvideDeviceDataSourceFactory implements Factory<DeviceDataSource> {
  /**
   * Each of the six fields is a Provider rather than the object itself, so a mapper or the API is
   * not built until a DeviceDataSource is actually requested.
   */
  private final Provider<DeviceApi> apiProvider;

  private final Provider<DevicePlaylistMapper> playlistMapperProvider;

  private final Provider<DeviceMovieMapper> movieMapperProvider;

  private final Provider<DeviceCodeMapper> codeMapperProvider;

  private final Provider<DeviceLedModeMapper> ledModeMapperProvider;

  private final Provider<MovieConfigMapper> movieConfigMapperProvider;

  public DataSourceModules_ProvideDeviceDataSourceFactory(Provider<DeviceApi> apiProvider,
      Provider<DevicePlaylistMapper> playlistMapperProvider,
      Provider<DeviceMovieMapper> movieMapperProvider,
      Provider<DeviceCodeMapper> codeMapperProvider,
      Provider<DeviceLedModeMapper> ledModeMapperProvider,
      Provider<MovieConfigMapper> movieConfigMapperProvider) {
    this.apiProvider = apiProvider;
    this.playlistMapperProvider = playlistMapperProvider;
    this.movieMapperProvider = movieMapperProvider;
    this.codeMapperProvider = codeMapperProvider;
    this.ledModeMapperProvider = ledModeMapperProvider;
    this.movieConfigMapperProvider = movieConfigMapperProvider;
  }

  @Override
  public DeviceDataSource get() {
    // The arguments are evaluated left to right, so the API Provider runs first and the movie
    // config mapper last. An exception partway through skips the remaining Providers.
    return provideDeviceDataSource(apiProvider.get(), playlistMapperProvider.get(), movieMapperProvider.get(), codeMapperProvider.get(), ledModeMapperProvider.get(), movieConfigMapperProvider.get());
  }

  public static DataSourceModules_ProvideDeviceDataSourceFactory create(
      Provider<DeviceApi> apiProvider, Provider<DevicePlaylistMapper> playlistMapperProvider,
      Provider<DeviceMovieMapper> movieMapperProvider,
      Provider<DeviceCodeMapper> codeMapperProvider,
      Provider<DeviceLedModeMapper> ledModeMapperProvider,
      Provider<MovieConfigMapper> movieConfigMapperProvider) {
    // Each create() call builds a separate factory. Nothing here deduplicates factories or caches
    // the DeviceDataSource they produce.
    return new DataSourceModules_ProvideDeviceDataSourceFactory(apiProvider, playlistMapperProvider, movieMapperProvider, codeMapperProvider, ledModeMapperProvider, movieConfigMapperProvider);
  }

  /**
   * Parameter order mirrors the module method exactly. The mapper types differ, so a mismatch
   * would fail to compile rather than misroute silently.
   */
  public static DeviceDataSource provideDeviceDataSource(DeviceApi api,
      DevicePlaylistMapper playlistMapper, DeviceMovieMapper movieMapper,
      DeviceCodeMapper codeMapper, DeviceLedModeMapper ledModeMapper,
      MovieConfigMapper movieConfigMapper) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideDeviceDataSource(api, playlistMapper, movieMapper, codeMapper, ledModeMapper, movieConfigMapper));
  }
}
