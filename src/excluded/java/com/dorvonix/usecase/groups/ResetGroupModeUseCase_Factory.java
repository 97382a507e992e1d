/*
 * Dagger factory for ResetGroupModeUseCase, which needs a DeviceRepository, a LogRepository and a
 * DorvonixNetworkDeviceMapper. create() or the constructor keeps one provider per dependency,
 * get() resolves all three, and newInstance forwards them to the use-case constructor. The three
 * parameters keep the same order in the constructor, create(), get() and newInstance().
 */
package com.dorvonix.usecase.groups;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResetGroupModeUseCase_Factory implements Factory<ResetGroupModeUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  public ResetGroupModeUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
  }

  /**
   * The providers are queried on every call and in declaration order; nothing is cached, so each
   * call returns a distinct use case.
   */
  @Override
  public ResetGroupModeUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get(), dorvonixNetworkDeviceMapperProvider.get());
  }

  public static ResetGroupModeUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider) {
    return new ResetGroupModeUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider, dorvonixNetworkDeviceMapperProvider);
  }

  /**
   * Callers that already hold the three dependencies can use this directly; the argument order
   * must match the use-case constructor, with the device repository first.
   */
  public static ResetGroupModeUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository, DorvonixNetworkDeviceMapper dorvonixNetworkDeviceMapper) {
    return new ResetGroupModeUseCase(deviceRepository, logRepository, dorvonixNetworkDeviceMapper);
  }
}
