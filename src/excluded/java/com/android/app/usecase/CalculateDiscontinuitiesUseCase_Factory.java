/*
 * Supplies CalculateDiscontinuitiesUseCase instances to Dagger by pulling a DeviceRepository from
 * a provider and passing it to the use case constructor.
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
public final class CalculateDiscontinuitiesUseCase_Factory implements Factory<CalculateDiscontinuitiesUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public CalculateDiscontinuitiesUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public CalculateDiscontinuitiesUseCase get() {
    // Asks the provider for a repository on each call and builds a fresh use case with it.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static CalculateDiscontinuitiesUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new CalculateDiscontinuitiesUseCase_Factory(deviceRepositoryProvider);
  }

  /**
   * Builds the use case directly from a repository the caller already holds, without any provider.
   */
  public static CalculateDiscontinuitiesUseCase newInstance(DeviceRepository deviceRepository) {
    return new CalculateDiscontinuitiesUseCase(deviceRepository);
  }
}
