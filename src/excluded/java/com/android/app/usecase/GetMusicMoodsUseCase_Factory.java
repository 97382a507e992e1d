/*
 * Dagger factory for GetMusicModsUseCase that keeps one DeviceRepository provider. Each get()
 * resolves it and builds a new use case through newInstance().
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
public final class GetMusicMoodsUseCase_Factory implements Factory<GetMusicMoodsUseCase> {
  /**
   * Held as a provider, not an instance, so the repository is not created until get() runs.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public GetMusicMoodsUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public GetMusicMoodsUseCase get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static GetMusicMoodsUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new GetMusicMoodsUseCase_Factory(deviceRepositoryProvider);
  }

  /**
   * Direct construction path that takes a repository already in hand.
   */
  public static GetMusicMoodsUseCase newInstance(DeviceRepository deviceRepository) {
    return new GetMusicMoodsUseCase(deviceRepository);
  }
}
