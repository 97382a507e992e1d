/*
 * Builds GetLedModeRuntimeUseCase objects for Dagger from a provider of DeviceRuntimeRepository.
 * create() wraps the provider in a new factory. get() resolves the repository and hands it to
 * newInstance(), which runs the constructor, so each get() returns a new use case.
 */
package com.dorvonix.usecase.runtime;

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
    "rawtypes"
})
public final class GetLedModeRuntimeUseCase_Factory implements Factory<GetLedModeRuntimeUseCase> {
  // Resolved inside get() rather than at construction, so building the factory does not yet
  // require a repository to exist.
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  public GetLedModeRuntimeUseCase_Factory(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider) {
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
  }

  @Override
  public GetLedModeRuntimeUseCase get() {
    return newInstance(deviceRuntimeRepositoryProvider.get());
  }

  public static GetLedModeRuntimeUseCase_Factory create(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider) {
    return new GetLedModeRuntimeUseCase_Factory(deviceRuntimeRepositoryProvider);
  }

  public static GetLedModeRuntimeUseCase newInstance(
      DeviceRuntimeRepository deviceRuntimeRepository) {
    return new GetLedModeRuntimeUseCase(deviceRuntimeRepository);
  }
}
