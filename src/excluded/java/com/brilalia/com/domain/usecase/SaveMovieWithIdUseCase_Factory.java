/*
 * Builds SaveMovieWithIdUseCase objects for Dagger from DeviceRepository and EffectsRepository
 * providers, with the same shape as the SaveMovieUseCase factory. The providers are only read
 * inside get(), which passes the two repositories to newInstance for the use-case constructor.
 */
package com.brilalia.com.domain.usecase;

import com.brilalia.com.domain.repository.DeviceRepository;
import com.brilalia.com.domain.repository.EffectsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SaveMovieWithIdUseCase_Factory implements Factory<SaveMovieWithIdUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public SaveMovieWithIdUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public SaveMovieWithIdUseCase get() {
    // Both providers are resolved on every call, device first, and a new use case comes back each
    // time.
    return newInstance(deviceRepositoryProvider.get(), effectsRepositoryProvider.get());
  }

  public static SaveMovieWithIdUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new SaveMovieWithIdUseCase_Factory(deviceRepositoryProvider, effectsRepositoryProvider);
  }

  /**
   * Direct construction for callers that already hold both repositories; the argument order
   * matches the use-case constructor.
   */
  public static SaveMovieWithIdUseCase newInstance(DeviceRepository deviceRepository,
      EffectsRepository effectsRepository) {
    return new SaveMovieWithIdUseCase(deviceRepository, effectsRepository);
  }
}
