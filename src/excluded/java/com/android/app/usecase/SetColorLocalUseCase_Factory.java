/*
 * Creates SetColorLocalUseCase from DeviceRepository alone; get resolves that provider and passes
 * it to newInstance, creating a new use case per call.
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
public final class SetColorLocalUseCase_Factory implements Factory<SetColorLocalUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public SetColorLocalUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SetColorLocalUseCase get() {
    // A null provider passed at construction throws NullPointerException only here, since the
    // constructor stores it without a check.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static SetColorLocalUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new SetColorLocalUseCase_Factory(deviceRepositoryProvider);
  }

  public static SetColorLocalUseCase newInstance(DeviceRepository deviceRepository) {
    return new SetColorLocalUseCase(deviceRepository);
  }
}
