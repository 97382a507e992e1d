/*
 * Builds the SyncInstallationsRepository binding from eleven collaborators. These are sync-status,
 * queue, product and connectivity sources plus an InstallationRepository and several of the same
 * inputs that the InstallationRepository factory takes: the user and log repositories and the
 * installation local, installation network, layout and device/object data sources. The constructor
 * and create() only store providers. get() resolves all eleven in parameter order and passes the
 * results to InstallationRepositoryModule.provideInstallationSyncRepository. The metadata declares
 * Singleton scope, yet the factory caches nothing, so each get() repeats the whole resolution.
 */
package com.android.app.di;

import com.android.app.datasource.DevicesAndObjectsLocalDataSource;
import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.InstallationNetworkDataSource;
import com.android.app.datasource.LayoutLocalDataSource;
import com.android.app.datasource.ProductDataSource;
import com.android.app.datasource.QueuesSyncDataSource;
import com.android.app.datasource.SyncStatusDataSource;
import com.android.app.repository.ConnectivityRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InstallationRepositoryModule_ProvideInstallationSyncRepositoryFactory implements Factory<SyncInstallationsRepository> {
  /**
   * Providers are held unresolved, so building this factory creates none of the eleven
   * dependencies. The order of the fields mirrors the parameter order of the module method.
   */
  private final Provider<SyncStatusDataSource> syncStatusDataSourceProvider;

  /**
   * Supplies a ready InstallationRepository, so the sync repository receives both that repository
   * and the lower-level sources it is built from.
   */
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  private final Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider;

  /**
   * Queue and sync-status sources appear only in this factory among the two repository factories
   * shown; the plain InstallationRepository factory takes neither.
   */
  private final Provider<QueuesSyncDataSource> queuesSyncDataSourceProvider;

  private final Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Last provider resolved by get(); any failure in an earlier provider means this one is never
   * asked.
   */
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  /**
   * Assigns providers one to one without calling them. A null provider would only fail later,
   * inside get().
   */
  public InstallationRepositoryModule_ProvideInstallationSyncRepositoryFactory(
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
  public SyncInstallationsRepository get() {
    // Arguments are evaluated left to right: syncStatusDataSourceProvider.get() first,
    // installationRepositoryProvider.get() second, and connectivityRepositoryProvider.get()
    // eleventh. If, for instance, productDataSourceProvider (ninth) throws, the first eight values
    // already exist, the last two are never requested and the module method does not run. Changing
    // the order requires the same change in provideInstallationSyncRepository and in both
    // parameter lists.
    return provideInstallationSyncRepository(syncStatusDataSourceProvider.get(), installationRepositoryProvider.get(), userRepositoryProvider.get(), installationLocalDataSourceProvider.get(), layoutLocalDataSourceProvider.get(), devicesAndObjectsLocalDataSourceProvider.get(), queuesSyncDataSourceProvider.get(), installationNetworkDataSourceProvider.get(), productDataSourceProvider.get(), logRepositoryProvider.get(), connectivityRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same eleven providers in the same order.
   */
  public static InstallationRepositoryModule_ProvideInstallationSyncRepositoryFactory create(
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
    return new InstallationRepositoryModule_ProvideInstallationSyncRepositoryFactory(syncStatusDataSourceProvider, installationRepositoryProvider, userRepositoryProvider, installationLocalDataSourceProvider, layoutLocalDataSourceProvider, devicesAndObjectsLocalDataSourceProvider, queuesSyncDataSourceProvider, installationNetworkDataSourceProvider, productDataSourceProvider, logRepositoryProvider, connectivityRepositoryProvider);
  }

  /**
   * Accepts already-resolved values so callers can skip the providers. get() funnels through here,
   * so the null check covers both paths.
   */
  public static SyncInstallationsRepository provideInstallationSyncRepository(
      SyncStatusDataSource syncStatusDataSource,
      InstallationRepository installationRepository, UserRepository userRepository,
      InstallationLocalDataSource installationLocalDataSource,
      LayoutLocalDataSource layoutLocalDataSource,
      DevicesAndObjectsLocalDataSource devicesAndObjectsLocalDataSource,
      QueuesSyncDataSource queuesSyncDataSource,
      InstallationNetworkDataSource installationNetworkDataSource,
      ProductDataSource productDataSource, LogRepository logRepository,
      ConnectivityRepository connectivityRepository) {
    // Throws if the module method returns null rather than handing out a null repository.
    return Preconditions.checkNotNullFromProvides(InstallationRepositoryModule.INSTANCE.provideInstallationSyncRepository(syncStatusDataSource, installationRepository, userRepository, installationLocalDataSource, layoutLocalDataSource, devicesAndObjectsLocalDataSource, queuesSyncDataSource, installationNetworkDataSource, productDataSource, logRepository, connectivityRepository));
  }
}
