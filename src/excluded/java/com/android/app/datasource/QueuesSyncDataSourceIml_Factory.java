/*
 * Supplies QueuesSyncDataSourceIml objects built from a LogRepository, a SyncStatusDataSource and
 * five DAO types. get resolves all seven providers and forwards them to newInstance, which calls
 * the constructor in the same order. create only stores the providers, so no dependency is
 * requested until get runs.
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

/**
 * Empty scope metadata marks the binding as unscoped. This factory keeps no instance between
 * calls, so each get yields a separate object.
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
public final class QueuesSyncDataSourceIml_Factory implements Factory<QueuesSyncDataSourceIml> {
  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<InstallationDao> installationDaoProvider;

  private final Provider<InstallationUserDao> installationUserDaoProvider;

  private final Provider<InstallationObjectDao> installationObjectDaoProvider;

  // SyncStatusDataSource is in this same package and is still resolved through the component like
  // the DAOs, not built here.
  private final Provider<SyncStatusDataSource> syncStatusDataSourceProvider;

  // Named installationLayoutDaoProvider to match the constructor parameter installationLayoutDao.
  // The name differs from the type LayoutDao, but the binding is found by type.
  private final Provider<LayoutDao> installationLayoutDaoProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  public QueuesSyncDataSourceIml_Factory(Provider<LogRepository> logRepositoryProvider,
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

  @Override
  public QueuesSyncDataSourceIml get() {
    // The seven providers are called left to right in constructor order. A throw from any one
    // stops the rest, and no instance is returned.
    return newInstance(logRepositoryProvider.get(), installationDaoProvider.get(), installationUserDaoProvider.get(), installationObjectDaoProvider.get(), syncStatusDataSourceProvider.get(), installationLayoutDaoProvider.get(), deviceDaoProvider.get());
  }

  public static QueuesSyncDataSourceIml_Factory create(
      Provider<LogRepository> logRepositoryProvider,
      Provider<InstallationDao> installationDaoProvider,
      Provider<InstallationUserDao> installationUserDaoProvider,
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<SyncStatusDataSource> syncStatusDataSourceProvider,
      Provider<LayoutDao> installationLayoutDaoProvider, Provider<DeviceDao> deviceDaoProvider) {
    return new QueuesSyncDataSourceIml_Factory(logRepositoryProvider, installationDaoProvider, installationUserDaoProvider, installationObjectDaoProvider, syncStatusDataSourceProvider, installationLayoutDaoProvider, deviceDaoProvider);
  }

  // Takes ready values so the constructor can be called directly without providers. Its parameter
  // order must keep matching the constructor and the call in get.
  public static QueuesSyncDataSourceIml newInstance(LogRepository logRepository,
      InstallationDao installationDao, InstallationUserDao installationUserDao,
      InstallationObjectDao installationObjectDao, SyncStatusDataSource syncStatusDataSource,
      LayoutDao installationLayoutDao, DeviceDao deviceDao) {
    return new QueuesSyncDataSourceIml(logRepository, installationDao, installationUserDao, installationObjectDao, syncStatusDataSource, installationLayoutDao, deviceDao);
  }
}
