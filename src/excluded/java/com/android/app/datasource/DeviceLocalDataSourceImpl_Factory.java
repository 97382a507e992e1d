/*
 * Assembles DeviceLocalDataSourceImpl for Dagger from thirteen providers covering the application
 * context, a client store, Wi-Fi and network access, product, file, user and installation data,
 * metadata mapping, object config storage and a device manager. get() resolves ten of them at once
 * and wraps three, the network client, the user local data source and the installation local data
 * source, in Lazy handles, then passes all thirteen to newInstance() in constructor order. No
 * state is kept beyond the stored providers, so every get() returns a new object.
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.mapper.MetaInfoMapper;
import com.android.app.datasource.xled.client.NetworkClient;
import com.android.app.manager.FirebaseManager;
import com.android.app.manager.network.WifiNetworkManager;
import com.dorvonix.database.dao.ObjectConfigDao;
import com.dorvonix.entities.DorvonixDeviceManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the injected Context is the Hilt application context, so the
 * data source holds the application-wide Context rather than a short-lived one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DeviceLocalDataSourceImpl_Factory implements Factory<DeviceLocalDataSourceImpl> {
  /**
   * Thirteen providers, set once in the constructor; create() and the constructor accept them in
   * the same order in which get() later reads them.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeviceClientStore> deviceClientStoreProvider;

  private final Provider<WifiNetworkManager> wifiNetworkManagerProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  /**
   * This provider and the user and installation providers below are never invoked directly in
   * get(); they are wrapped in Lazy, so each dependency is built only when the data source first
   * asks for it.
   */
  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<MetaInfoMapper> metaInfoMapperProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<DeviceAndObjectLocalDataSourceImpl> deviceAndObjectLocalDataSourceImplProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<ObjectConfigDao> objectConfigDaoProvider;

  private final Provider<DorvonixDeviceManager> deviceManagerProvider;

  public DeviceLocalDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<DeviceAndObjectLocalDataSourceImpl> deviceAndObjectLocalDataSourceImplProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<ObjectConfigDao> objectConfigDaoProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.deviceClientStoreProvider = deviceClientStoreProvider;
    this.wifiNetworkManagerProvider = wifiNetworkManagerProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.networkClientProvider = networkClientProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.metaInfoMapperProvider = metaInfoMapperProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.deviceAndObjectLocalDataSourceImplProvider = deviceAndObjectLocalDataSourceImplProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.objectConfigDaoProvider = objectConfigDaoProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  /**
   * The eager providers are called left to right as Java evaluates the argument list.
   * DoubleCheck.lazy only wraps a provider and calls nothing yet, so a failure while building the
   * network client surfaces later, at that handle's first get(), and not here.
   */
  @Override
  public DeviceLocalDataSourceImpl get() {
    return newInstance(contextProvider.get(), deviceClientStoreProvider.get(), wifiNetworkManagerProvider.get(), productDataSourceProvider.get(), fileDataSourceProvider.get(), DoubleCheck.lazy(networkClientProvider), DoubleCheck.lazy(userLocalDataSourceProvider), metaInfoMapperProvider.get(), DoubleCheck.lazy(installationLocalDataSourceProvider), deviceAndObjectLocalDataSourceImplProvider.get(), firebaseManagerProvider.get(), objectConfigDaoProvider.get(), deviceManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it performs no checks, so a null provider is
   * only noticed when get() dereferences it.
   */
  public static DeviceLocalDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<DeviceAndObjectLocalDataSourceImpl> deviceAndObjectLocalDataSourceImplProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<ObjectConfigDao> objectConfigDaoProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider) {
    return new DeviceLocalDataSourceImpl_Factory(contextProvider, deviceClientStoreProvider, wifiNetworkManagerProvider, productDataSourceProvider, fileDataSourceProvider, networkClientProvider, userLocalDataSourceProvider, metaInfoMapperProvider, installationLocalDataSourceProvider, deviceAndObjectLocalDataSourceImplProvider, firebaseManagerProvider, objectConfigDaoProvider, deviceManagerProvider);
  }

  /**
   * Accepting Lazy values for three dependencies lets a caller pass deferred handles directly;
   * each DoubleCheck-backed Lazy calls its provider at most once and returns the same object
   * afterwards, so repeated use inside the data source does not rebuild the dependency.
   */
  public static DeviceLocalDataSourceImpl newInstance(Context context,
      DeviceClientStore deviceClientStore, WifiNetworkManager wifiNetworkManager,
      ProductDataSource productDataSource, FileDataSource fileDataSource,
      Lazy<NetworkClient> networkClientLazy, Lazy<UserLocalDataSource> userLocalDataSourceLazy,
      MetaInfoMapper metaInfoMapper,
      Lazy<InstallationLocalDataSource> installationLocalDataSourceLazy,
      DeviceAndObjectLocalDataSourceImpl deviceAndObjectLocalDataSourceImpl,
      FirebaseManager firebaseManager, ObjectConfigDao objectConfigDao,
      DorvonixDeviceManager deviceManager) {
    return new DeviceLocalDataSourceImpl(context, deviceClientStore, wifiNetworkManager, productDataSource, fileDataSource, networkClientLazy, userLocalDataSourceLazy, metaInfoMapper, installationLocalDataSourceLazy, deviceAndObjectLocalDataSourceImpl, firebaseManager, objectConfigDao, deviceManager);
  }
}
