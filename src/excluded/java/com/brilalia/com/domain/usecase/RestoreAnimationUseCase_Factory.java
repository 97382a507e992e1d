/*
 * Builds RestoreAnimationUseCase objects for Dagger from a DeviceRepository provider. The provider
 * is stored at construction and only asked in get(), which passes the repository to newInstance to
 * call the use-case constructor.
 */
package com.brilalia.com.domain.usecase;

import com.brilalia.com.domain.repository.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RestoreAnimationUseCase_Factory implements Factory<RestoreAnimationUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public RestoreAnimationUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public RestoreAnimationUseCase get() {
    // Each call asks the provider again and returns a new use case.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static RestoreAnimationUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new RestoreAnimationUseCase_Factory(deviceRepositoryProvider);
  }

  public static RestoreAnimationUseCase newInstance(DeviceRepository deviceRepository) {
    return new RestoreAnimationUseCase(deviceRepository);
  }
}
