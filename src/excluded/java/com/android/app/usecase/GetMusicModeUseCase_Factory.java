/*
 * Dagger factory for GetMusicModeUseCase that keeps one DeviceRepository provider. On each get()
 * it resolves the provider and passes the result to the use case constructor through
 * newInstance(). The binding is unscoped, so every call produces a new instance.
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
public final class GetMusicModeUseCase_Factory implements Factory<GetMusicModeUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public GetMusicModeUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  /**
   * The repository is fetched at this point, not when the factory is built.
   */
  @Override
  public GetMusicModeUseCase get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static GetMusicModeUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new GetMusicModeUseCase_Factory(deviceRepositoryProvider);
  }

  public static GetMusicModeUseCase newInstance(DeviceRepository deviceRepository) {
    return new GetMusicModeUseCase(deviceRepository);
  }
}
