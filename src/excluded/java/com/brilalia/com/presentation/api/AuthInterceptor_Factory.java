/*
 * Builds AuthInterceptor instances for Dagger from two injected providers, a DeviceAuthRepository
 * and a GetDeviceTokenUseCase. The constructor and create only store the providers. Each get call
 * asks both providers in that order and hands the results to newInstance, so this factory caches
 * no instance.
 */
package com.brilalia.com.presentation.api;

import com.brilalia.com.domain.repository.DeviceAuthRepository;
import com.brilalia.com.domain.usecase.GetDeviceTokenUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<GetDeviceTokenUseCase> getDeviceTokenUseCaseProvider;

  public AuthInterceptor_Factory(
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<GetDeviceTokenUseCase> getDeviceTokenUseCaseProvider) {
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.getDeviceTokenUseCaseProvider = getDeviceTokenUseCaseProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Both providers are resolved on every call, so any reuse of the repository or use case
    // depends on the providers themselves.
    return newInstance(deviceAuthRepositoryProvider.get(), getDeviceTokenUseCaseProvider.get());
  }

  public static AuthInterceptor_Factory create(
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<GetDeviceTokenUseCase> getDeviceTokenUseCaseProvider) {
    return new AuthInterceptor_Factory(deviceAuthRepositoryProvider, getDeviceTokenUseCaseProvider);
  }

  /**
   * Static path that skips the providers when the caller already holds both dependencies.
   */
  public static AuthInterceptor newInstance(
      DeviceAuthRepository deviceAuthRepository,
      GetDeviceTokenUseCase getDeviceTokenUseCase) {
    return new AuthInterceptor(deviceAuthRepository, getDeviceTokenUseCase);
  }
}
