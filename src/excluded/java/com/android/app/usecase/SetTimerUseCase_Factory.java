/*
 * Provides SetTimerUseCase objects to Dagger from a single DeviceRepository provider. The provider
 * is stored by the constructor or create() and resolved only when get() is called, after which
 * newInstance() builds the use case.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetTimerUseCase_Factory implements Factory<SetTimerUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public SetTimerUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SetTimerUseCase get() {
    // Each call builds a distinct SetTimerUseCase. Any caching must come from the caller or from
    // the provider's scope.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static SetTimerUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new SetTimerUseCase_Factory(deviceRepositoryProvider);
  }

  public static SetTimerUseCase newInstance(DeviceRepository deviceRepository) {
    return new SetTimerUseCase(deviceRepository);
  }
}
