/*
 * Builds SyncInstallationsRepositoryImpl objects for Dagger from eleven providers covering
 * sync-status, queue, installation, layout, device-and-object and product data sources plus the
 * installation, user, log and connectivity repositories. The constructor or create stores them
 * untouched, and get() resolves all eleven and passes the results to newInstance, which maps them
 * onto the constructor positionally. The empty @ScopeMetadata makes the binding unscoped, so each
 * get() builds a new repository. Because InstallationRepository is one of its inputs, the
 * installation repository must be constructible before this one can be.
 */
package com.android.app.repository;

import com.android.app.datasource.DevicesAndObjectsLocalDataSource;
import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.InstallationNetworkDataSource;
import com.android.app.datasource.LayoutLocalDataSource;
import com.android.app.datasource.ProductDataSource;
import com.android.app.datasource.QueuesSyncDataSource;
import com.android.app.datasource.SyncStatusDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped Dagger Factory. Each request runs get() in full and resolves every dependency again, so
 * how much state two sync repositories share depends only on how the individual providers are
 * scoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncInstallationsRepositoryImpl_Factory implements Factory<SyncInstallationsRepositoryImpl> {
  // Provider for the sync-status data source, the first value resolved by get() and the first
  // constructor argument.
  private final Provider<SyncStatusDataSource> syncStatusDataSourceProvider;

  // Provider of the InstallationRepository interface; the object it yields is the one the
  // installation-repository binding produces, and this class does not depend on which
  // implementation that is.
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  // Local installation data and the network installation source further down come from separate
  // providers, so local and remote access reach the repository as two distinct objects.
  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  private final Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider;

  private final Provider<QueuesSyncDataSource> queuesSyncDataSourceProvider;

  private final Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // Provider for the connectivity repository, the last value resolved and the last constructor
  // argument.
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  // Stores all eleven providers without calling any of them. A null provider is not rejected here
  // and would only fail once get() reaches it.
  public SyncInstallationsRepositoryImpl_Factory(
      Provider<SyncStatusDataSource> syncStatusDataSourceProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<QueuesSyncDataSource> queuesSyncDataSourceProvider,
      Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<ConnectivityRepository> connectivityRepositoryProvider) {
    this.syncStatusDataSourceProvider = syncStatusDataSourceProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.layoutLocalDataSourceProvider = layoutLocalDataSourceProvider;
    this.devicesAndObjectsLocalDataSourceProvider = devicesAndObjectsLocalDataSourceProvider;
    this.queuesSyncDataSourceProvider = queuesSyncDataSourceProvider;
    this.installationNetworkDataSourceProvider = installationNetworkDataSourceProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
  }

  @Override
  public SyncInstallationsRepositoryImpl get() {
    // Resolves the eleven providers left to right in field order and passes the results on
    // unchanged. If one throws, those after it are never asked and no repository is built. All
    // dependencies are fetched at this point, not deferred into the repository.
    return newInstance(syncStatusDataSourceProvider.get(), installationRepositoryProvider.get(), userRepositoryProvider.get(), installationLocalDataSourceProvider.get(), layoutLocalDataSourceProvider.get(), devicesAndObjectsLocalDataSourceProvider.get(), queuesSyncDataSourceProvider.get(), installationNetworkDataSourceProvider.get(), productDataSourceProvider.get(), logRepositoryProvider.get(), connectivityRepositoryProvider.get());
  }

  // Same as the public constructor with the same eleven providers in the same order; it adds no
  // checks or caching.
  public static SyncInstallationsRepositoryImpl_Factory create(
      Provider<SyncStatusDataSource> syncStatusDataSourceProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<QueuesSyncDataSource> queuesSyncDataSourceProvider,
      Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<ConnectivityRepository> connectivityRepositoryProvider) {
    return new SyncInstallationsRepositoryImpl_Factory(syncStatusDataSourceProvider, installationRepositoryProvider, userRepositoryProvider, installationLocalDataSourceProvider, layoutLocalDataSourceProvider, devicesAndObjectsLocalDataSourceProvider, queuesSyncDataSourceProvider, installationNetworkDataSourceProvider, productDataSourceProvider, logRepositoryProvider, connectivityRepositoryProvider);
  }

  // The single mapping from resolved dependencies to the SyncInstallationsRepositoryImpl
  // constructor. Its parameter order must match that constructor exactly, since get() and any
  // direct caller rely on it positionally.
  public static SyncInstallationsRepositoryImpl newInstance(
      SyncStatusDataSource syncStatusDataSource, InstallationRepository installationRepository,
      UserRepository userRepository, InstallationLocalDataSource installationLocalDataSource,
      LayoutLocalDataSource layoutLocalDataSource,
      DevicesAndObjectsLocalDataSource devicesAndObjectsLocalDataSource,
      QueuesSyncDataSource queuesSyncDataSource,
      InstallationNetworkDataSource installationNetworkDataSource,
      ProductDataSource productDataSource, LogRepository logRepository,
      ConnectivityRepository connectivityRepository) {
    return new SyncInstallationsRepositoryImpl(syncStatusDataSource, installationRepository, userRepository, installationLocalDataSource, layoutLocalDataSource, devicesAndObjectsLocalDataSource, queuesSyncDataSource, installationNetworkDataSource, productDataSource, logRepository, connectivityRepository);
  }
}
