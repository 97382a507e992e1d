/*
 * Supplies a DeviceRepository to the Dagger graph by handing fifteen dependencies to the
 * DeviceRepositoryModule singleton. The constructor, or the static create method, stores fifteen
 * providers without calling them. Each get() then asks every provider for its value, left to right
 * in parameter order, and passes the results to the static provideDeviceRepository, which forwards
 * them to the module and rejects a null return. The factory keeps no result of its own, so every
 * get() asks the module again unless whoever holds the factory keeps the first repository.
 */
package com.android.app.di;

import com.android.app.datasource.DeviceAuthDataSource;
import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.DevicePingDataSource;
import com.android.app.datasource.DeviceRemoteDataSource;
import com.android.app.datasource.DeviceRuntimeDataSource;
import com.android.app.datasource.DevicesAndObjectsLocalDataSource;
import com.android.app.datasource.FileDataSource;
import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.LayoutLocalDataSource;
import com.android.app.datasource.LogLocalDataSource;
import com.android.app.datasource.PreferencesDataSource;
import com.android.app.datasource.UserLocalDataSource;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.UserRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The recorded Singleton scope says this binding should exist once per component, but nothing in
 * this class enforces that. get() calls the module on every use, so a single instance depends on
 * the caller holding or wrapping this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceRepositoryModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  /**
   * No provider field is resolved until get(), so a provider that fails for its own binding fails
   * there, not at construction. The fifteen fields match the module method's parameters one for
   * one, so a new dependency needs a field, a constructor and create parameter, and an argument in
   * both forwarding calls.
   */
  private final Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<DeviceRuntimeDataSource> deviceRuntimeDataSourceProvider;

  private final Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  private final Provider<DevicePingDataSource> devicePingDataSourceProvider;

  /**
   * Two of the inputs are repositories rather than data sources, so producing this repository also
   * means resolving UserRepository and LogRepository on every get().
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  /**
   * Only stores references, so the factory can be wired before any dependency can produce a value.
   * Every parameter has a distinct type, so a misordered argument fails to compile rather than
   * silently miswiring the graph.
   */
  public DeviceRepositoryModule_ProvideDeviceRepositoryFactory(
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceRuntimeDataSource> deviceRuntimeDataSourceProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<DevicePingDataSource> devicePingDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider) {
    this.deviceRemoteDataSourceProvider = deviceRemoteDataSourceProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.deviceRuntimeDataSourceProvider = deviceRuntimeDataSourceProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
    this.devicePingDataSourceProvider = devicePingDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.devicesAndObjectsLocalDataSourceProvider = devicesAndObjectsLocalDataSourceProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.layoutLocalDataSourceProvider = layoutLocalDataSourceProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
  }

  /**
   * Resolves all fifteen inputs in the order written, because Java evaluates arguments left to
   * right, then builds through provideDeviceRepository so the same null check applies. If one
   * provider throws, the providers after it are not called and no repository is produced.
   */
  @Override
  public DeviceRepository get() {
    return provideDeviceRepository(deviceRemoteDataSourceProvider.get(), deviceLocalDataSourceProvider.get(), deviceRuntimeDataSourceProvider.get(), deviceAuthDataSourceProvider.get(), fileDataSourceProvider.get(), userLocalDataSourceProvider.get(), preferencesDataSourceProvider.get(), logLocalDataSourceProvider.get(), devicePingDataSourceProvider.get(), userRepositoryProvider.get(), logRepositoryProvider.get(), devicesAndObjectsLocalDataSourceProvider.get(), installationLocalDataSourceProvider.get(), layoutLocalDataSourceProvider.get(), networkDeviceMapperProvider.get());
  }

  /**
   * Behaves like the constructor and makes a new factory on each call, unlike the no-argument
   * factories in this package, which hand out one shared instance.
   */
  public static DeviceRepositoryModule_ProvideDeviceRepositoryFactory create(
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceRuntimeDataSource> deviceRuntimeDataSourceProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<DevicePingDataSource> devicePingDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider) {
    return new DeviceRepositoryModule_ProvideDeviceRepositoryFactory(deviceRemoteDataSourceProvider, deviceLocalDataSourceProvider, deviceRuntimeDataSourceProvider, deviceAuthDataSourceProvider, fileDataSourceProvider, userLocalDataSourceProvider, preferencesDataSourceProvider, logLocalDataSourceProvider, devicePingDataSourceProvider, userRepositoryProvider, logRepositoryProvider, devicesAndObjectsLocalDataSourceProvider, installationLocalDataSourceProvider, layoutLocalDataSourceProvider, networkDeviceMapperProvider);
  }

  /**
   * Lets a caller build the repository from values it already holds, without providers.
   * Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns null,
   * so a repository returned from this path is never null.
   */
  public static DeviceRepository provideDeviceRepository(DeviceRemoteDataSource deviceRemoteDataSource,
      DeviceLocalDataSource deviceLocalDataSource,
      DeviceRuntimeDataSource deviceRuntimeDataSource,
      DeviceAuthDataSource deviceAuthDataSource, FileDataSource fileDataSource,
      UserLocalDataSource userLocalDataSource, PreferencesDataSource preferencesDataSource,
      LogLocalDataSource logLocalDataSource, DevicePingDataSource devicePingDataSource,
      UserRepository userRepository, LogRepository logRepository,
      DevicesAndObjectsLocalDataSource devicesAndObjectsLocalDataSource,
      InstallationLocalDataSource installationLocalDataSource,
      LayoutLocalDataSource layoutLocalDataSource, DorvonixNetworkDeviceMapper networkDeviceMapper) {
    return Preconditions.checkNotNullFromProvides(DeviceRepositoryModule.INSTANCE.provideDeviceRepository(deviceRemoteDataSource, deviceLocalDataSource, deviceRuntimeDataSource, deviceAuthDataSource, fileDataSource, userLocalDataSource, preferencesDataSource, logLocalDataSource, devicePingDataSource, userRepository, logRepository, devicesAndObjectsLocalDataSource, installationLocalDataSource, layoutLocalDataSource, networkDeviceMapper));
  }
}
