/*
 * Builds RenameCloudDeviceUseCase objects for Dagger's Factory contract from one stored
 * DeviceCloudRepository provider. get resolves that provider and passes the result to newInstance,
 * which calls the use case constructor. create only wraps the constructor. A new use case is made
 * on every get call.
 */
package com.android.app.usecase.installations.devices;

import com.android.app.repository.DeviceCloudRepository;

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
public final class RenameCloudDeviceUseCase_Factory implements Factory<RenameCloudDeviceUseCase> {
  private final Provider<DeviceCloudRepository> deviceCloudRepositoryProvider;

  public RenameCloudDeviceUseCase_Factory(
      Provider<DeviceCloudRepository> deviceCloudRepositoryProvider) {
    // Kept unresolved until get, without a null check; a null provider fails there with a
    // NullPointerException.
    this.deviceCloudRepositoryProvider = deviceCloudRepositoryProvider;
  }

  @Override
  public RenameCloudDeviceUseCase get() {
    // The only place the provider is read.
    return newInstance(deviceCloudRepositoryProvider.get());
  }

  public static RenameCloudDeviceUseCase_Factory create(
      Provider<DeviceCloudRepository> deviceCloudRepositoryProvider) {
    return new RenameCloudDeviceUseCase_Factory(deviceCloudRepositoryProvider);
  }

  public static RenameCloudDeviceUseCase newInstance(
      DeviceCloudRepository deviceCloudRepository) {
    return new RenameCloudDeviceUseCase(deviceCloudRepository);
  }
}
