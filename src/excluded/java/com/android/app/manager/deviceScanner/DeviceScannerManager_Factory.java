/*
 * Builds DeviceScannerManager objects for a Dagger component from twelve Providers, one for each
 * constructor argument. The component calls create once to capture the providers, then calls get
 * on each request. get pulls one value from every provider and hands them to newInstance, the only
 * place the constructor is called. newInstance is public and static, so code that already holds
 * all twelve dependencies can build the manager without providers. The class keeps no state beyond
 * its final provider references.
 */
package com.android.app.manager.deviceScanner;

import android.content.Context;

import com.android.app.datasource.DeviceClientStore;
import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.DevicesAndObjectsLocalDataSource;
import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.PreferencesDataSource;
import com.android.app.datasource.ProductDataSource;
import com.android.app.datasource.api.mapper.GestaltMapper;
import com.android.app.datasource.api.mapper.DorvonixDeviceMapper;
import com.android.app.datasource.xled.client.NetworkClient;
import com.android.app.manager.network.WifiNetworkManager;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope and the ApplicationContext qualifier are only metadata here, and nothing in
 * this class caches. get() returns a new DeviceScannerManager on every call, so any reuse must
 * come from the component that wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeviceScannerManager_Factory implements Factory<DeviceScannerManager> {
  // Supplies the Context argument, which the qualifier metadata marks as the application context.
  private final Provider<Context> contextProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<WifiNetworkManager> wifiNetworkManagerProvider;

  private final Provider<DeviceClientStore> deviceClientStoreProvider;

  private final Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider;

  private final Provider<GestaltMapper> gestaltMapperProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider;

  // Stores each provider without calling it, so no dependency is resolved until get(). create and
  // newInstance pass arguments by position, so the parameter order must stay the same across all
  // three. Because all twelve types differ, a reordering that still compiles cannot happen.
  public DeviceScannerManager_Factory(Provider<Context> contextProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider,
      Provider<GestaltMapper> gestaltMapperProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.networkClientProvider = networkClientProvider;
    this.wifiNetworkManagerProvider = wifiNetworkManagerProvider;
    this.deviceClientStoreProvider = deviceClientStoreProvider;
    this.dorvonixDeviceMapperProvider = dorvonixDeviceMapperProvider;
    this.gestaltMapperProvider = gestaltMapperProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.devicesAndObjectsLocalDataSourceProvider = devicesAndObjectsLocalDataSourceProvider;
  }

  @Override
  public DeviceScannerManager get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, from
    // context to devicesAndObjectsLocalDataSource. If any get() throws, the later providers are
    // not called and no manager is built.
    return newInstance(contextProvider.get(), deviceLocalDataSourceProvider.get(), preferencesDataSourceProvider.get(), userRepositoryProvider.get(), productDataSourceProvider.get(), networkClientProvider.get(), wifiNetworkManagerProvider.get(), deviceClientStoreProvider.get(), dorvonixDeviceMapperProvider.get(), gestaltMapperProvider.get(), installationLocalDataSourceProvider.get(), devicesAndObjectsLocalDataSourceProvider.get());
  }

  // Static entry point used when the component is wired; it only wraps the providers and does the
  // same as the constructor.
  public static DeviceScannerManager_Factory create(Provider<Context> contextProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<DorvonixDeviceMapper> dorvonixDeviceMapperProvider,
      Provider<GestaltMapper> gestaltMapperProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider) {
    return new DeviceScannerManager_Factory(contextProvider, deviceLocalDataSourceProvider, preferencesDataSourceProvider, userRepositoryProvider, productDataSourceProvider, networkClientProvider, wifiNetworkManagerProvider, deviceClientStoreProvider, dorvonixDeviceMapperProvider, gestaltMapperProvider, installationLocalDataSourceProvider, devicesAndObjectsLocalDataSourceProvider);
  }

  // Builds the manager straight from ready dependencies without going through providers; get()
  // also goes through here, so there is one construction path.
  public static DeviceScannerManager newInstance(Context context,
      DeviceLocalDataSource deviceLocalDataSource,
      PreferencesDataSource preferencesDataSource, UserRepository userRepository,
      ProductDataSource productDataSource, NetworkClient networkClient,
      WifiNetworkManager wifiNetworkManager, DeviceClientStore deviceClientStore,
      DorvonixDeviceMapper dorvonixDeviceMapper, GestaltMapper gestaltMapper,
      InstallationLocalDataSource installationLocalDataSource,
      DevicesAndObjectsLocalDataSource devicesAndObjectsLocalDataSource) {
    // Forwards the arguments unchanged, in the order the DeviceScannerManager constructor takes
    // them, with no null checks here.
    return new DeviceScannerManager(context, deviceLocalDataSource, preferencesDataSource, userRepository, productDataSource, networkClient, wifiNetworkManager, deviceClientStore, dorvonixDeviceMapper, gestaltMapper, installationLocalDataSource, devicesAndObjectsLocalDataSource);
  }
}
