/*
 * Builds DeviceScannerManager objects for Dagger out of ten dependencies: the application Context,
 * local data sources for devices, installations and devices-with-objects, a product data source,
 * the user and device-auth repositories, a network client, a Wi-Fi network manager and a device
 * mapper. create() or the constructor stores one provider per dependency; get() resolves all ten
 * in parameter order and hands them to newInstance(), which simply calls the manager constructor.
 * The recorded Singleton scope and ApplicationContext qualifier are metadata only; nothing here
 * keeps the manager once built.
 */
package com.dorvonix.manager.deviceScanner;

import android.content.Context;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.DevicesAndObjectsLocalDataSource;
import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.ProductDataSource;
import com.android.app.datasource.api.mapper.DorvonixDeviceMapper;
import com.android.app.datasource.xled.client.NetworkClient;
import com.android.app.manager.network.WifiNetworkManager;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DeviceScannerManager_Factory implements Factory<DeviceScannerManager> {
  /**
   * Supplies the Context; the single qualifier recorded for this class is Hilt's
   * application-context one, which Hilt defines for Context bindings.
   */
  private final Provider<Context> contextProvider;

  /**
   * Each of the remaining nine fields holds one dependency's provider, set once in the constructor
   * and read only in get().
   */
  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<WifiNetworkManager> wifiNetworkManagerProvider;

  private final Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs and the
   * factory can be wired before its dependencies are ready.
   */
  public DeviceScannerManager_Factory(Provider<Context> contextProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.networkClientProvider = networkClientProvider;
    this.wifiNetworkManagerProvider = wifiNetworkManagerProvider;
    this.dorvonixDeviceMapperProvider = dorvonixDeviceMapperProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.devicesAndObjectsLocalDataSourceProvider = devicesAndObjectsLocalDataSourceProvider;
  }

  @Override
  public DeviceScannerManager get() {
    // Resolves every provider on each call, first to last as listed, and builds a new manager from
    // the results; if any provider throws, the ones before it have already run and no manager is
    // created.
    return newInstance(contextProvider.get(), deviceLocalDataSourceProvider.get(), userRepositoryProvider.get(), productDataSourceProvider.get(), networkClientProvider.get(), wifiNetworkManagerProvider.get(), dorvonixDeviceMapperProvider.get(), deviceAuthRepositoryProvider.get(), installationLocalDataSourceProvider.get(), devicesAndObjectsLocalDataSourceProvider.get());
  }

  /**
   * Static entry point mirroring the constructor; it adds nothing beyond creating the factory, so
   * callers may use either.
   */
  public static DeviceScannerManager_Factory create(
      Provider<Context> contextProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider) {
    return new DeviceScannerManager_Factory(contextProvider, deviceLocalDataSourceProvider, userRepositoryProvider, productDataSourceProvider, networkClientProvider, wifiNetworkManagerProvider, dorvonixDeviceMapperProvider, deviceAuthRepositoryProvider, installationLocalDataSourceProvider, devicesAndObjectsLocalDataSourceProvider);
  }

  /**
   * Lets a caller that already holds all ten values build the manager directly, skipping the
   * providers; argument order follows the manager constructor.
   */
  public static DeviceScannerManager newInstance(Context context,
      DeviceLocalDataSource deviceLocalDataSource, UserRepository userRepository,
      ProductDataSource productDataSource, NetworkClient networkClient,
      WifiNetworkManager wifiNetworkManager, DorvonixDeviceMapper dorvonixDeviceMapper,
      DeviceAuthRepository deviceAuthRepository,
      InstallationLocalDataSource installationLocalDataSource,
      DevicesAndObjectsLocalDataSource devicesAndObjectsLocalDataSource) {
    return new DeviceScannerManager(context, deviceLocalDataSource, userRepository, productDataSource, networkClient, wifiNetworkManager, dorvonixDeviceMapper, deviceAuthRepository, installationLocalDataSource, devicesAndObjectsLocalDataSource);
  }
}
