/*
 * Builds SavePlaylistUseCase objects for Dagger from DeviceRepository and EffectsRepository
 * providers. The constructor and create only keep the providers. get() resolves them, and
 * newInstance passes them to the use-case constructor with the device repository first.
 */
package com.brilalia.com.domain.usecase;

import com.brilalia.com.domain.repository.DeviceRepository;
import com.brilalia.com.domain.repository.EffectsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SavePlaylistUseCase_Factory implements Factory<SavePlaylistUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public SavePlaylistUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public SavePlaylistUseCase get() {
    // Providers are read here and not at construction, so a null provider only shows up as a
    // NullPointerException when get() is called. Each call returns a new use case.
    return newInstance(deviceRepositoryProvider.get(), effectsRepositoryProvider.get());
  }

  public static SavePlaylistUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new SavePlaylistUseCase_Factory(deviceRepositoryProvider, effectsRepositoryProvider);
  }

  public static SavePlaylistUseCase newInstance(DeviceRepository deviceRepository,
      EffectsRepository effectsRepository) {
    return new SavePlaylistUseCase(deviceRepository, effectsRepository);
  }
}
