/*
 * Dagger factory for GetMusicMoodEffectUseCase that holds a DeviceRepository provider and resolves
 * it lazily. Each get() asks the provider for a repository and constructs a new use case with it
 * via newInstance().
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
public final class GetMusicMoodEffectUseCase_Factory implements Factory<GetMusicMoodEffectUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public GetMusicMoodEffectUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public GetMusicMoodEffectUseCase get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static GetMusicMoodEffectUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new GetMusicMoodEffectUseCase_Factory(deviceRepositoryProvider);
  }

  /**
   * Constructs the use case from an already obtained repository, so other wiring can skip the
   * provider.
   */
  public static GetMusicMoodEffectUseCase newInstance(DeviceRepository deviceRepository) {
    return new GetMusicMoodEffectUseCase(deviceRepository);
  }
}
