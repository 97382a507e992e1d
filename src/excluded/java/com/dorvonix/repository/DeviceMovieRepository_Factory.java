/*
 * Builds DeviceMovieRepository objects for Dagger from six providers: the local device API, device
 * auth and remote data sources, mappers for codes and movies, and a failure mapper. create wraps
 * the providers in a factory. get resolves each provider and forwards the values to newInstance,
 * which invokes the repository constructor. The factory keeps no repository between calls, so
 * repeated get calls yield separate objects despite the Singleton scope metadata.
 */
package com.dorvonix.repository;

import com.android.app.datasource.DeviceAuthDataSource;
import com.android.app.datasource.DeviceRemoteDataSource;
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper;
import com.dorvonix.device.network.api.LocalDeviceApi;
import com.dorvonix.device.network.data.DeviceFailureMapper;
import com.dorvonix.mappers.LocalDeviceMovieMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceMovieRepository_Factory implements Factory<DeviceMovieRepository> {
  /**
   * Named localApiProvider here, while newInstance calls the same LocalDeviceApi value api.
   */
  private final Provider<LocalDeviceApi> localApiProvider;

  private final Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider;

  private final Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider;

  private final Provider<LocalDeviceCodeMapper> localCodeMapperProvider;

  private final Provider<LocalDeviceMovieMapper> localMovieMapperProvider;

  private final Provider<DeviceFailureMapper> deviceFailureMapperProvider;

  /**
   * The constructor only stores references and calls no provider, so a dependency that fails to
   * build surfaces when get runs, not at wiring time.
   */
  public DeviceMovieRepository_Factory(Provider<LocalDeviceApi> localApiProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider,
      Provider<LocalDeviceMovieMapper> localMovieMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider) {
    this.localApiProvider = localApiProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
    this.deviceRemoteDataSourceProvider = deviceRemoteDataSourceProvider;
    this.localCodeMapperProvider = localCodeMapperProvider;
    this.localMovieMapperProvider = localMovieMapperProvider;
    this.deviceFailureMapperProvider = deviceFailureMapperProvider;
  }

  @Override
  public DeviceMovieRepository get() {
    // Argument order must match newInstance: api, auth source, remote source, code mapper, movie
    // mapper, failure mapper.
    return newInstance(localApiProvider.get(), deviceAuthDataSourceProvider.get(), deviceRemoteDataSourceProvider.get(), localCodeMapperProvider.get(), localMovieMapperProvider.get(), deviceFailureMapperProvider.get());
  }

  public static DeviceMovieRepository_Factory create(Provider<LocalDeviceApi> localApiProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider,
      Provider<LocalDeviceMovieMapper> localMovieMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider) {
    return new DeviceMovieRepository_Factory(localApiProvider, deviceAuthDataSourceProvider, deviceRemoteDataSourceProvider, localCodeMapperProvider, localMovieMapperProvider, deviceFailureMapperProvider);
  }

  public static DeviceMovieRepository newInstance(LocalDeviceApi api,
      DeviceAuthDataSource deviceAuthDataSource, DeviceRemoteDataSource deviceRemoteDataSource,
      LocalDeviceCodeMapper localCodeMapper, LocalDeviceMovieMapper localMovieMapper,
      DeviceFailureMapper deviceFailureMapper) {
    // The repository constructor receives exactly the objects passed in; this method adds no
    // checks or defaults.
    return new DeviceMovieRepository(api, deviceAuthDataSource, deviceRemoteDataSource, localCodeMapper, localMovieMapper, deviceFailureMapper);
  }
}
