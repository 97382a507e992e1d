/*
 * Supplies DeleteMovieUseCase objects by combining a device movie repository, a
 * SetLedModeWithPreviousUseCase, a network device mapper and a cloud effects repository. The four
 * providers are held from construction and resolved together only when get is called, so the
 * factory can be built before any dependency exists. newInstance is the shared construction step
 * and can be called directly when all four objects are already at hand.
 */
package com.android.app.usecase;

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
public final class DeleteMovieUseCase_Factory implements Factory<DeleteMovieUseCase> {
  private final Provider<DeviceMovieRepository> deviceMovieRepositoryProvider;

  /**
   * Holds a provider of another use case rather than a repository, so building a
   * DeleteMovieUseCase in get requires building that use case first.
   */
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider;

  public DeleteMovieUseCase_Factory(Provider<DeviceMovieRepository> deviceMovieRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider) {
    this.deviceMovieRepositoryProvider = deviceMovieRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.cloudEffectsRepositoryProvider = cloudEffectsRepositoryProvider;
  }

  @Override
  public DeleteMovieUseCase get() {
    // Arguments are resolved left to right in the order the DeleteMovieUseCase constructor
    // expects, and any change to that constructor must be mirrored here and in newInstance.
    return newInstance(deviceMovieRepositoryProvider.get(), setLedModeUseCaseProvider.get(), networkDeviceMapperProvider.get(), cloudEffectsRepositoryProvider.get());
  }

  public static DeleteMovieUseCase_Factory create(
      Provider<DeviceMovieRepository> deviceMovieRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider) {
    return new DeleteMovieUseCase_Factory(deviceMovieRepositoryProvider, setLedModeUseCaseProvider, networkDeviceMapperProvider, cloudEffectsRepositoryProvider);
  }

  public static DeleteMovieUseCase newInstance(DeviceMovieRepository deviceMovieRepository,
      SetLedModeWithPreviousUseCase setLedModeUseCase,
      DorvonixNetworkDeviceMapper networkDeviceMapper,
      CloudEffectsRepository cloudEffectsRepository) {
    return new DeleteMovieUseCase(deviceMovieRepository, setLedModeUseCase, networkDeviceMapper, cloudEffectsRepository);
  }
}
