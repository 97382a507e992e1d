/*
 * Builds GetAvailableMemoryUseCase objects for Dagger, passing each one a DeviceMovieRepository
 * taken from the provider given at construction. create() and the constructor are interchangeable,
 * and newInstance() skips the provider for callers that already hold a repository.
 */
package com.dorvonix.usecase.playlist;

import com.dorvonix.repository.DeviceMovieRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetAvailableMemoryUseCase_Factory implements Factory<GetAvailableMemoryUseCase> {
  private final Provider<DeviceMovieRepository> deviceMovieRepositoryProvider;

  public GetAvailableMemoryUseCase_Factory(
      Provider<DeviceMovieRepository> deviceMovieRepositoryProvider) {
    this.deviceMovieRepositoryProvider = deviceMovieRepositoryProvider;
  }

  @Override
  public GetAvailableMemoryUseCase get() {
    // The provider is queried on every call, so whether use cases share a repository depends on
    // how that provider is bound.
    return newInstance(deviceMovieRepositoryProvider.get());
  }

  public static GetAvailableMemoryUseCase_Factory create(
      Provider<DeviceMovieRepository> deviceMovieRepositoryProvider) {
    return new GetAvailableMemoryUseCase_Factory(deviceMovieRepositoryProvider);
  }

  public static GetAvailableMemoryUseCase newInstance(DeviceMovieRepository deviceMovieRepository) {
    return new GetAvailableMemoryUseCase(deviceMovieRepository);
  }
}
