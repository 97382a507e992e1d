/*
 * Supplies GestaltWithNetworkModeAndRefreshDevicesUseCase objects built from eight dependencies:
 * device, auth, network config, layout, log and installation repositories, a local device data
 * source and a network device mapper. All eight arrive as providers that the constructor and
 * create only store. get resolves them together on each request and hands them to newInstance,
 * which alone calls the use case constructor. Every dependency here is a repository, data source
 * or mapper, so unlike the factories that take use cases, no other use case is built along the
 * way.
 */
package com.android.app.usecase;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceNetworkConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The metadata annotations carry no scope or qualifier, and get stores nothing, so each request
 * gets its own use case object.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GestaltWithNetworkModeAndRefreshDevicesUseCase_Factory implements Factory<GestaltWithNetworkModeAndRefreshDevicesUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  /**
   * This repository and the network device mapper come from the com.dorvonix packages. The other
   * dependencies come from com.android.app.
   */
  private final Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  /**
   * The only dependency named as a data source rather than a repository. It is resolved through
   * its provider like the others, with no special handling.
   */
  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  public GestaltWithNetworkModeAndRefreshDevicesUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.deviceNetworkConfigRepositoryProvider = deviceNetworkConfigRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
  }

  @Override
  public GestaltWithNetworkModeAndRefreshDevicesUseCase get() {
    // Eight lookups run in the fixed constructor order, so two get calls perform sixteen lookups
    // and return two separate use case objects.
    return newInstance(deviceRepositoryProvider.get(), deviceAuthRepositoryProvider.get(), deviceNetworkConfigRepositoryProvider.get(), layoutRepositoryProvider.get(), logRepositoryProvider.get(), installationRepositoryProvider.get(), deviceLocalDataSourceProvider.get(), networkDeviceMapperProvider.get());
  }

  /**
   * Captures the providers without resolving them, so the factory can be wired before any
   * repository or the data source can be built.
   */
  public static GestaltWithNetworkModeAndRefreshDevicesUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider) {
    return new GestaltWithNetworkModeAndRefreshDevicesUseCase_Factory(deviceRepositoryProvider, deviceAuthRepositoryProvider, deviceNetworkConfigRepositoryProvider, layoutRepositoryProvider, logRepositoryProvider, installationRepositoryProvider, deviceLocalDataSourceProvider, networkDeviceMapperProvider);
  }

  /**
   * For callers that already hold all eight dependencies; it skips providers entirely and
   * constructs the use case directly.
   */
  public static GestaltWithNetworkModeAndRefreshDevicesUseCase newInstance(
      DeviceRepository deviceRepository, DeviceAuthRepository deviceAuthRepository,
      DeviceNetworkConfigRepository deviceNetworkConfigRepository,
      LayoutRepository layoutRepository, LogRepository logRepository,
      InstallationRepository installationRepository, DeviceLocalDataSource deviceLocalDataSource,
      DorvonixNetworkDeviceMapper networkDeviceMapper) {
    // Every parameter type is distinct, so the compiler rejects a misordered argument list instead
    // of letting two dependencies trade places.
    return new GestaltWithNetworkModeAndRefreshDevicesUseCase(deviceRepository, deviceAuthRepository, deviceNetworkConfigRepository, layoutRepository, logRepository, installationRepository, deviceLocalDataSource, networkDeviceMapper);
  }
}
