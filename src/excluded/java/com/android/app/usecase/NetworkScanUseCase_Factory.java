/*
 * Dagger factory for NetworkScanUseCase, which depends only on a DeviceNetworkConfigRepository
 * held in the field deviceRepositoryProvider. get() resolves that provider and passes the result
 * to newInstance() to build a new use case on each call.
 */
package com.android.app.usecase;

import com.dorvonix.repository.DeviceNetworkConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkScanUseCase_Factory implements Factory<NetworkScanUseCase> {
  /**
   * Resolved only in get(), so building the factory creates no repository.
   */
  private final Provider<DeviceNetworkConfigRepository> deviceRepositoryProvider;

  public NetworkScanUseCase_Factory(
      Provider<DeviceNetworkConfigRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public NetworkScanUseCase get() {
    return newInstance(deviceRepositoryProvider.get());
  }

  public static NetworkScanUseCase_Factory create(
      Provider<DeviceNetworkConfigRepository> deviceRepositoryProvider) {
    return new NetworkScanUseCase_Factory(deviceRepositoryProvider);
  }

  /**
   * Takes the repository instance directly, skipping the provider.
   */
  public static NetworkScanUseCase newInstance(
      DeviceNetworkConfigRepository deviceNetworkConfigRepository) {
    return new NetworkScanUseCase(deviceNetworkConfigRepository);
  }
}
