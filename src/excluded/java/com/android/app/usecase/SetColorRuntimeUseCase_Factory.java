/*
 * Dagger factory for SetColorRuntimeUseCase, whose only dependency is the com.dorvonix
 * DeviceRuntimeRepository; the provider is kept at construction and resolved on each get call.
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
public final class SetColorRuntimeUseCase_Factory implements Factory<SetColorRuntimeUseCase> {
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  public SetColorRuntimeUseCase_Factory(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider) {
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
  }

  @Override
  public SetColorRuntimeUseCase get() {
    // No caching happens here: two get calls give two SetColorRuntimeUseCase objects, though both
    // may share one repository if its provider returns the same instance.
    return newInstance(deviceRuntimeRepositoryProvider.get());
  }

  public static SetColorRuntimeUseCase_Factory create(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider) {
    return new SetColorRuntimeUseCase_Factory(deviceRuntimeRepositoryProvider);
  }

  public static SetColorRuntimeUseCase newInstance(
      DeviceRuntimeRepository deviceRuntimeRepository) {
    return new SetColorRuntimeUseCase(deviceRuntimeRepository);
  }
}
