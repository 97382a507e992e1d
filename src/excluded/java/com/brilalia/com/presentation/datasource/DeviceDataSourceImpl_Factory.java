/*
 * Supplies DeviceDataSourceImpl objects to Dagger from six providers: one for the device API and
 * one for each of five mappers. The constructor only stores the providers, so nothing is resolved
 * until get() runs. Each get() call asks every provider for a value and passes the results to
 * newInstance, which hands them to the DeviceDataSourceImpl constructor in the same order. create
 * is a static route to a new factory, and newInstance lets code that already holds the six
 * dependencies build the object without providers.
 */
package com.brilalia.com.presentation.datasource;

import com.brilalia.com.presentation.api.DeviceApi;
import com.brilalia.com.presentation.api.mapper.DeviceCodeMapper;
import com.brilalia.com.presentation.api.mapper.DeviceLedModeMapper;
import com.brilalia.com.presentation.api.mapper.DeviceMovieMapper;
import com.brilalia.com.presentation.api.mapper.DevicePlaylistMapper;
import com.brilalia.com.presentation.api.mapper.MovieConfigMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceDataSourceImpl_Factory implements Factory<DeviceDataSourceImpl> {
  // The provider is held rather than resolved, so the API object is fetched only when get() builds
  // a data source.
  private final Provider<DeviceApi> apiProvider;

  private final Provider<DevicePlaylistMapper> playlistMapperProvider;

  private final Provider<DeviceMovieMapper> movieMapperProvider;

  private final Provider<DeviceCodeMapper> codeMapperProvider;

  private final Provider<DeviceLedModeMapper> ledModeMapperProvider;

  private final Provider<MovieConfigMapper> movieConfigMapperProvider;

  public DeviceDataSourceImpl_Factory(Provider<DeviceApi> apiProvider,
      Provider<DevicePlaylistMapper> playlistMapperProvider,
      Provider<DeviceMovieMapper> movieMapperProvider, Provider<DeviceCodeMapper> codeMapperProvider,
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
  public DeviceDataSourceImpl get() {
    // Every call builds a new DeviceDataSourceImpl. Whether the six dependencies are shared
    // between calls depends on how each provider is scoped, not on this factory.
    return newInstance(apiProvider.get(), playlistMapperProvider.get(), movieMapperProvider.get(), codeMapperProvider.get(), ledModeMapperProvider.get(), movieConfigMapperProvider.get());
  }

  public static DeviceDataSourceImpl_Factory create(Provider<DeviceApi> apiProvider,
      Provider<DevicePlaylistMapper> playlistMapperProvider,
      Provider<DeviceMovieMapper> movieMapperProvider, Provider<DeviceCodeMapper> codeMapperProvider,
      Provider<DeviceLedModeMapper> ledModeMapperProvider,
      Provider<MovieConfigMapper> movieConfigMapperProvider) {
    return new DeviceDataSourceImpl_Factory(apiProvider, playlistMapperProvider, movieMapperProvider, codeMapperProvider, ledModeMapperProvider, movieConfigMapperProvider);
  }

  public static DeviceDataSourceImpl newInstance(DeviceApi api,
      DevicePlaylistMapper playlistMapper, DeviceMovieMapper movieMapper,
      DeviceCodeMapper codeMapper, DeviceLedModeMapper ledModeMapper,
      MovieConfigMapper movieConfigMapper) {
    // get() calls this directly, so any change to the constructor's parameters has to be reflected
    // here and in get().
    return new DeviceDataSourceImpl(api, playlistMapper, movieMapper, codeMapper, ledModeMapper, movieConfigMapper);
  }
}
