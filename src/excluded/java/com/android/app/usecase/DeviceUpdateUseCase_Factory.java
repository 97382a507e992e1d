/*
 * Builds DeviceUpdateUseCase objects for Dagger from four providers, one per constructor
 * dependency. The providers are kept in final fields, and get() pulls one value from each and
 * passes them to newInstance, which calls the constructor. create() is the static entry that wires
 * the providers in. newInstance also lets callers build the use case from ready objects without
 * any provider.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceUpdateUseCase_Factory implements Factory<DeviceUpdateUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<SetGroupMasterUseCase> setGroupMasterUseCaseProvider;

  public DeviceUpdateUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<SetGroupMasterUseCase> setGroupMasterUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.setGroupMasterUseCaseProvider = setGroupMasterUseCaseProvider;
  }

  @Override
  public DeviceUpdateUseCase get() {
    // Each call builds a new use case and asks every provider again, in the order device, user,
    // layout, group-master; a provider that throws stops construction before the constructor runs.
    return newInstance(deviceRepositoryProvider.get(), userRepositoryProvider.get(), layoutRepositoryProvider.get(), setGroupMasterUseCaseProvider.get());
  }

  public static DeviceUpdateUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<SetGroupMasterUseCase> setGroupMasterUseCaseProvider) {
    return new DeviceUpdateUseCase_Factory(deviceRepositoryProvider, userRepositoryProvider, layoutRepositoryProvider, setGroupMasterUseCaseProvider);
  }

  public static DeviceUpdateUseCase newInstance(DeviceRepository deviceRepository,
      UserRepository userRepository, LayoutRepository layoutRepository,
      SetGroupMasterUseCase setGroupMasterUseCase) {
    // Arguments pass by position, so this order must match the DeviceUpdateUseCase constructor's
    // parameter order.
    return new DeviceUpdateUseCase(deviceRepository, userRepository, layoutRepository, setGroupMasterUseCase);
  }
}
