/*
 * Builds SetGroupMasterUseCase from a DeviceRepository and a DorvonixNetworkDeviceMapper: the two
 * providers are stored when the factory is made and resolved, device repository first, each time
 * get runs.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for SetGroupMasterUseCase. DorvonixNetworkDeviceMapper is also a
 * SavePlaylistUseCase dependency, so a change to how the mapper is bound affects both.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SetGroupMasterUseCase_Factory implements Factory<SetGroupMasterUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Kept as a Provider, so the mapper is looked up on each get call rather than once for the
   * factory's lifetime.
   */
  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  public SetGroupMasterUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
  }

  @Override
  public SetGroupMasterUseCase get() {
    // Because the device repository provider is called first, a failure there stops the mapper
    // from being resolved for that call.
    return newInstance(deviceRepositoryProvider.get(), networkDeviceMapperProvider.get());
  }

  public static SetGroupMasterUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider) {
    return new SetGroupMasterUseCase_Factory(deviceRepositoryProvider, networkDeviceMapperProvider);
  }

  /**
   * Direct path for callers that already hold both objects; no provider is involved.
   */
  public static SetGroupMasterUseCase newInstance(DeviceRepository deviceRepository,
      DorvonixNetworkDeviceMapper networkDeviceMapper) {
    return new SetGroupMasterUseCase(deviceRepository, networkDeviceMapper);
  }
}
