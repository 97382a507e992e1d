/*
 * Supplies QueuesSyncDataSourceImpl objects for injection, wiring a LogRepository, a
 * SyncStatusDataSource and five DAO types (installation, installation user, installation object,
 * layout, device) into its constructor. The constructor or create() captures the seven providers
 * once. get() resolves them all and forwards the results to newInstance, the one method here that
 * calls the QueuesSyncDataSourceImpl constructor. Callers that already hold the dependencies can
 * use newInstance directly and skip the providers.
 */
package com.android.app.datasource;

import com.android.app.repository.LogRepository;
import com.dorvonix.database.dao.DeviceDao;
import com.dorvonix.database.dao.InstallationDao;
import com.dorvonix.database.dao.InstallationObjectDao;
import com.dorvonix.database.dao.InstallationUserDao;
import com.dorvonix.database.dao.LayoutDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QueuesSyncDataSourceImpl_Factory implements Factory<QueuesSyncDataSourceImpl> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<InstallationDao> installationDaoProvider;

  private final Provider<InstallationUserDao> installationUserDaoProvider;

  private final Provider<InstallationObjectDao> installationObjectDaoProvider;

  private final Provider<SyncStatusDataSource> syncStatusDataSourceProvider;

  /**
   * Holds a LayoutDao provider; its value goes into the sixth constructor slot, between the sync
   * status source and the device DAO.
   */
  private final Provider<LayoutDao> installationLayoutDaoProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  public QueuesSyncDataSourceImpl_Factory(Provider<LogRepository> logRepositoryProvider,
      Provider<InstallationDao> installationDaoProvider,
      Provider<InstallationUserDao> installationUserDaoProvider,
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<SyncStatusDataSource> syncStatusDataSourceProvider,
      Provider<LayoutDao> installationLayoutDaoProvider, Provider<DeviceDao> deviceDaoProvider) {
    this.logRepositoryProvider = logRepositoryProvider;
    this.installationDaoProvider = installationDaoProvider;
    this.installationUserDaoProvider = installationUserDaoProvider;
    this.installationObjectDaoProvider = installationObjectDaoProvider;
    this.syncStatusDataSourceProvider = syncStatusDataSourceProvider;
    this.installationLayoutDaoProvider = installationLayoutDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  /**
   * Each call resolves all seven providers, in the same order as the constructor parameters, so a
   * provider that builds new objects yields new dependencies per instance. A provider that throws
   * stops the call before any instance is constructed.
   */
  @Override
  public QueuesSyncDataSourceImpl get() {
    return newInstance(logRepositoryProvider.get(), installationDaoProvider.get(), installationUserDaoProvider.get(), installationObjectDaoProvider.get(), syncStatusDataSourceProvider.get(), installationLayoutDaoProvider.get(), deviceDaoProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor; it performs no checks, so a null
   * provider only surfaces when get() runs.
   */
  public static QueuesSyncDataSourceImpl_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<InstallationDao> installationDaoProvider,
      Provider<InstallationUserDao> installationUserDaoProvider,
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<SyncStatusDataSource> syncStatusDataSourceProvider,
      Provider<LayoutDao> installationLayoutDaoProvider, Provider<DeviceDao> deviceDaoProvider) {
    return new QueuesSyncDataSourceImpl_Factory(logRepositoryProvider, installationDaoProvider, installationUserDaoProvider, installationObjectDaoProvider, syncStatusDataSourceProvider, installationLayoutDaoProvider, deviceDaoProvider);
  }

  /**
   * Passes the arguments straight through in the order the constructor declares them; no null
   * checks are made here.
   */
  public static QueuesSyncDataSourceImpl newInstance(LogRepository logRepository,
      InstallationDao installationDao, InstallationUserDao installationUserDao,
      InstallationObjectDao installationObjectDao, SyncStatusDataSource syncStatusDataSource,
      LayoutDao installationLayoutDao, DeviceDao deviceDao) {
    return new QueuesSyncDataSourceImpl(logRepository, installationDao, installationUserDao, installationObjectDao, syncStatusDataSource, installationLayoutDao, deviceDao);
  }
}
