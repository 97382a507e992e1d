/*
 * Builds SetLedModeRuntimeUseCase objects for Dagger from a single DeviceRuntimeRepository
 * provider. The provider is stored at construction and read once per get call. newInstance wraps
 * the repository in a new use case each time.
 */
package com.android.app.usecase;

import com.dorvonix.repository.DeviceRuntimeRepository;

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
    "KotlinInternalInJava",
    "cast"
})
public final class SetLedModeRuntimeUseCase_Factory implements Factory<SetLedModeRuntimeUseCase> {
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  public SetLedModeRuntimeUseCase_Factory(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider) {
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
  }

  // Each call asks the provider again, so whether successive use cases share one repository
  // depends on how that provider is bound.
  @Override
  public SetLedModeRuntimeUseCase get() {
    return newInstance(deviceRuntimeRepositoryProvider.get());
  }

  public static SetLedModeRuntimeUseCase_Factory create(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider) {
    return new SetLedModeRuntimeUseCase_Factory(deviceRuntimeRepositoryProvider);
  }

  public static SetLedModeRuntimeUseCase newInstance(
      DeviceRuntimeRepository deviceRuntimeRepository) {
    return new SetLedModeRuntimeUseCase(deviceRuntimeRepository);
  }
}
