/*
 * Builds AdvancedNetworkConfigurationAvailableUseCase objects for Dagger from two providers, one
 * for a DeviceRepository and one for a GetObjectUseCase. create() wraps the providers in a new
 * factory. get() pulls one value from each provider and passes both to newInstance(), which calls
 * the constructor. Nothing is cached, so every get() returns a new use case.
 */
package com.dorvonix.usecase.plus;

import com.android.app.repository.DeviceRepository;
import com.android.app.usecase.installations.objects.GetObjectUseCase;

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
public final class AdvancedNetworkConfigurationAvailableUseCase_Factory implements Factory<AdvancedNetworkConfigurationAvailableUseCase> {
  // Stored unresolved and asked for a value on each get(), so what it returns depends on the
  // provider's own scoping.
  private final Provider<DeviceRepository> deviceRepoProvider;

  private final Provider<GetObjectUseCase> getObjectProvider;

  public AdvancedNetworkConfigurationAvailableUseCase_Factory(
      Provider<DeviceRepository> deviceRepoProvider,
      Provider<GetObjectUseCase> getObjectProvider) {
    this.deviceRepoProvider = deviceRepoProvider;
    this.getObjectProvider = getObjectProvider;
  }

  @Override
  public AdvancedNetworkConfigurationAvailableUseCase get() {
    // Java evaluates arguments left to right, so the repository is obtained before the object use
    // case.
    return newInstance(deviceRepoProvider.get(), getObjectProvider.get());
  }

  public static AdvancedNetworkConfigurationAvailableUseCase_Factory create(
      Provider<DeviceRepository> deviceRepoProvider,
      Provider<GetObjectUseCase> getObjectProvider) {
    return new AdvancedNetworkConfigurationAvailableUseCase_Factory(deviceRepoProvider, getObjectProvider);
  }

  public static AdvancedNetworkConfigurationAvailableUseCase newInstance(
      DeviceRepository deviceRepo, GetObjectUseCase getObject) {
    return new AdvancedNetworkConfigurationAvailableUseCase(deviceRepo, getObject);
  }
}
