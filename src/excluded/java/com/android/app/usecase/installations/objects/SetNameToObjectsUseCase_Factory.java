/*
 * Builds SetNameToObjectsUseCase from a single DeviceRepository provider. The provider is kept at
 * construction and read on every get, and its result goes through newInstance to the use case
 * constructor.
 */
package com.android.app.usecase.installations.objects;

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
public final class SetNameToObjectsUseCase_Factory implements Factory<SetNameToObjectsUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public SetNameToObjectsUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SetNameToObjectsUseCase get() {
    // Each call produces a new use case. Whether those use cases share one DeviceRepository is up
    // to the provider passed in.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static SetNameToObjectsUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new SetNameToObjectsUseCase_Factory(deviceRepositoryProvider);
  }

  public static SetNameToObjectsUseCase newInstance(DeviceRepository deviceRepository) {
    return new SetNameToObjectsUseCase(deviceRepository);
  }
}
