/*
 * Builds SaveMovieUseCase objects for Dagger from providers of the DeviceRepository and
 * EffectsRepository interfaces. get() resolves both and passes them to newInstance, which calls
 * the use-case constructor with the device repository first.
 */
package com.brilalia.com.domain.usecase;

import com.brilalia.com.domain.repository.DeviceRepository;
import com.brilalia.com.domain.repository.EffectsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SaveMovieUseCase_Factory implements Factory<SaveMovieUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Held as the EffectsRepository interface, so any binding of it is accepted.
   */
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public SaveMovieUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public SaveMovieUseCase get() {
    // Java's left-to-right argument order means the device provider is asked before the effects
    // provider, and each call returns a new use case.
    return newInstance(deviceRepositoryProvider.get(), effectsRepositoryProvider.get());
  }

  public static SaveMovieUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new SaveMovieUseCase_Factory(deviceRepositoryProvider, effectsRepositoryProvider);
  }

  public static SaveMovieUseCase newInstance(DeviceRepository deviceRepository,
      EffectsRepository effectsRepository) {
    return new SaveMovieUseCase(deviceRepository, effectsRepository);
  }
}
