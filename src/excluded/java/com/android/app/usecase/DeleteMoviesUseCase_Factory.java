/*
 * Supplies DeleteMoviesUseCase objects built from a device movie repository, a log repository, a
 * network device mapper, a cloud effects repository and a GetMoviesUseCase. The constructor and
 * create only store the five providers. get resolves each of them once per request and passes the
 * results to newInstance, which alone calls the use case constructor, so every get returns a fresh
 * DeleteMoviesUseCase.
 */
package com.android.app.usecase;

import com.android.app.repository.LogRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.CloudEffectsRepository;
import com.dorvonix.repository.DeviceMovieRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteMoviesUseCase_Factory implements Factory<DeleteMoviesUseCase> {
  private final Provider<DeviceMovieRepository> deviceMovieRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider;

  /**
   * The only provider in this factory that yields another use case, so GetMoviesUseCase must
   * itself be constructible before get can return.
   */
  private final Provider<GetMoviesUseCase> getMoviesUseCaseProvider;

  public DeleteMoviesUseCase_Factory(Provider<DeviceMovieRepository> deviceMovieRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider,
      Provider<GetMoviesUseCase> getMoviesUseCaseProvider) {
    this.deviceMovieRepositoryProvider = deviceMovieRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.cloudEffectsRepositoryProvider = cloudEffectsRepositoryProvider;
    this.getMoviesUseCaseProvider = getMoviesUseCaseProvider;
  }

  @Override
  public DeleteMoviesUseCase get() {
    // Five provider lookups happen on each call, in the order of the constructor parameters. If
    // any lookup throws, no DeleteMoviesUseCase is built and the exception reaches the caller.
    return newInstance(deviceMovieRepositoryProvider.get(), logRepositoryProvider.get(), networkDeviceMapperProvider.get(), cloudEffectsRepositoryProvider.get(), getMoviesUseCaseProvider.get());
  }

  public static DeleteMoviesUseCase_Factory create(
      Provider<DeviceMovieRepository> deviceMovieRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider,
      Provider<GetMoviesUseCase> getMoviesUseCaseProvider) {
    return new DeleteMoviesUseCase_Factory(deviceMovieRepositoryProvider, logRepositoryProvider, networkDeviceMapperProvider, cloudEffectsRepositoryProvider, getMoviesUseCaseProvider);
  }

  /**
   * Lets code that already holds all five dependencies build the use case without wrapping them in
   * providers.
   */
  public static DeleteMoviesUseCase newInstance(DeviceMovieRepository deviceMovieRepository,
      LogRepository logRepository, DorvonixNetworkDeviceMapper networkDeviceMapper,
      CloudEffectsRepository cloudEffectsRepository, GetMoviesUseCase getMoviesUseCase) {
    return new DeleteMoviesUseCase(deviceMovieRepository, logRepository, networkDeviceMapper, cloudEffectsRepository, getMoviesUseCase);
  }
}
