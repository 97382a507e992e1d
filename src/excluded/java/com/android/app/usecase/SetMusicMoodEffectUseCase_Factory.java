/*
 * Supplies SetMusicMoodEffectUseCase objects through Dagger's Factory interface. It holds one
 * DeviceRepository provider, which is resolved only inside get(). get() then delegates to the
 * static newInstance(), which calls the constructor.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetMusicMoodEffectUseCase_Factory implements Factory<SetMusicMoodEffectUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public SetMusicMoodEffectUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SetMusicMoodEffectUseCase get() {
    // A fresh use case is built on every call. Whether the DeviceRepository is shared across them
    // depends solely on the scope of the stored provider.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static SetMusicMoodEffectUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new SetMusicMoodEffectUseCase_Factory(deviceRepositoryProvider);
  }

  public static SetMusicMoodEffectUseCase newInstance(DeviceRepository deviceRepository) {
    return new SetMusicMoodEffectUseCase(deviceRepository);
  }
}
