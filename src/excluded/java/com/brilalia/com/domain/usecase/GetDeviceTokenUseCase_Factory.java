/*
 * Builds GetDeviceTokenUseCase objects for Dagger from a provider typed by the
 * DeviceAuthRepository domain interface. get() resolves the repository and passes it to
 * newInstance, which calls the use-case constructor, so each get() call returns a new use case.
 */
package com.brilalia.com.domain.usecase;

import com.brilalia.com.domain.repository.DeviceAuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetDeviceTokenUseCase_Factory implements Factory<GetDeviceTokenUseCase> {
  private final Provider<DeviceAuthRepository> repositoryProvider;

  public GetDeviceTokenUseCase_Factory(Provider<DeviceAuthRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDeviceTokenUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetDeviceTokenUseCase_Factory create(
      Provider<DeviceAuthRepository> repositoryProvider) {
    return new GetDeviceTokenUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case directly from a repository the caller already holds.
   */
  public static GetDeviceTokenUseCase newInstance(DeviceAuthRepository repository) {
    return new GetDeviceTokenUseCase(repository);
  }
}
