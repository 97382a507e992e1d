/*
 * Supplies MultiDeviceAutoConfigBeforeOnboardingUseCase instances that depend only on a
 * DeviceRepository. The constructor and create store the repository provider. Each get() resolves
 * it and builds a new use case via newInstance.
 */
package com.android.app.usecase.devices;

import com.android.app.repository.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MultiDeviceAutoConfigBeforeOnboardingUseCase_Factory implements Factory<MultiDeviceAutoConfigBeforeOnboardingUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Holding the provider instead of the repository defers obtaining the repository until the first
   * get(), so constructing the factory has no effect on that binding.
   */
  public MultiDeviceAutoConfigBeforeOnboardingUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public MultiDeviceAutoConfigBeforeOnboardingUseCase get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static MultiDeviceAutoConfigBeforeOnboardingUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new MultiDeviceAutoConfigBeforeOnboardingUseCase_Factory(deviceRepositoryProvider);
  }

  public static MultiDeviceAutoConfigBeforeOnboardingUseCase newInstance(
      DeviceRepository deviceRepository) {
    // Every call constructs a new use case, even when the same repository is passed twice.
    return new MultiDeviceAutoConfigBeforeOnboardingUseCase(deviceRepository);
  }
}
