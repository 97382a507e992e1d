/*
 * Builds GetLedConfigUseCase objects from one DeviceRepository provider, resolving it on every
 * get() and constructing a new use case each time; create and newInstance are static shortcuts for
 * the factory and the use case.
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
public final class GetLedConfigUseCase_Factory implements Factory<GetLedConfigUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * The provider is kept unresolved until get(), and a null provider is not caught here.
   */
  public GetLedConfigUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public GetLedConfigUseCase get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static GetLedConfigUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new GetLedConfigUseCase_Factory(deviceRepositoryProvider);
  }

  public static GetLedConfigUseCase newInstance(DeviceRepository deviceRepository) {
    return new GetLedConfigUseCase(deviceRepository);
  }
}
