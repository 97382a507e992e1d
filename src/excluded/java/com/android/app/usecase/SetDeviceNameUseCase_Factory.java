/*
 * Dagger factory for SetDeviceNameUseCase: it stores a DeviceRepository provider and, on each get
 * call, resolves it and builds a new use case through newInstance.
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
public final class SetDeviceNameUseCase_Factory implements Factory<SetDeviceNameUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public SetDeviceNameUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SetDeviceNameUseCase get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static SetDeviceNameUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new SetDeviceNameUseCase_Factory(deviceRepositoryProvider);
  }

  /**
   * Skips the provider entirely; the repository passed in goes to the constructor as is, with no
   * null check in this factory.
   */
  public static SetDeviceNameUseCase newInstance(DeviceRepository deviceRepository) {
    return new SetDeviceNameUseCase(deviceRepository);
  }
}
