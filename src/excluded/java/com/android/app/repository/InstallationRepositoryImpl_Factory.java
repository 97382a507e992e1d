/*
 * Builds InstallationRepositoryImpl objects for Dagger from ten javax.inject.Provider handles, one
 * for each constructor dependency. The constructor or the static create method only stores the
 * providers. get() asks every provider for a value and passes the ten results to newInstance,
 * which calls the repository constructor with them in the same order. The empty @ScopeMetadata
 * marks the binding as unscoped, and the factory keeps no object of its own, so each get() call
 * builds a new repository.
 */
package com.android.app.repository;

import com.android.app.datasource.DevicesAndObjectsLocalDataSource;
import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.InstallationNetworkDataSource;
import com.android.app.datasource.LayoutLocalDataSource;
import com.dorvonix.database.dao.DeviceDao;
import com.dorvonix.database.dao.InstallationObjectDao;
import com.dorvonix.database.dao.InstallationUserDao;
import com.dorvonix.entities.DorvonixDeviceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so a component can use it as the Provider of
 * InstallationRepositoryImpl; the SuppressWarnings list silences unchecked, raw-type and
 * Kotlin-internal warnings for the whole class.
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
public final class InstallationRepositoryImpl_Factory implements Factory<InstallationRepositoryImpl> {
  // The ten provider fields are final, are set once in the constructor and are read only inside
  // get(). Whether two repositories share one UserRepository, DeviceDao or device manager depends
  // on how those providers are scoped, not on this class.
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<InstallationObjectDao> installationObjectDaoProvider;

  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  private final Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider;

  private final Provider<InstallationUserDao> installationUserDaoProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<DorvonixDeviceManager> deviceManagerProvider;

  // Stores the providers without calling any of them, so creating the factory creates no
  // dependencies. A null provider is not rejected here; it would only fail with a
  // NullPointerException once get() calls it.
  public InstallationRepositoryImpl_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<InstallationUserDao> installationUserDaoProvider,
      Provider<DeviceDao> deviceDaoProvider, Provider<DorvonixDeviceManager> deviceManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.installationObjectDaoProvider = installationObjectDaoProvider;
    this.layoutLocalDataSourceProvider = layoutLocalDataSourceProvider;
    this.installationNetworkDataSourceProvider = installationNetworkDataSourceProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.devicesAndObjectsLocalDataSourceProvider = devicesAndObjectsLocalDataSourceProvider;
    this.installationUserDaoProvider = installationUserDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public InstallationRepositoryImpl get() {
    // Resolves the providers left to right in constructor-parameter order, from the user
    // repository through to the device manager. If one throws, the providers after it are never
    // asked and no repository is built. The resolved values are handed on as they are, with no
    // null check.
    return newInstance(userRepositoryProvider.get(), installationLocalDataSourceProvider.get(), installationObjectDaoProvider.get(), layoutLocalDataSourceProvider.get(), installationNetworkDataSourceProvider.get(), logRepositoryProvider.get(), devicesAndObjectsLocalDataSourceProvider.get(), installationUserDaoProvider.get(), deviceDaoProvider.get(), deviceManagerProvider.get());
  }

  // Same as calling the public constructor with the same ten providers in the same order; it adds
  // no checks and no caching.
  public static InstallationRepositoryImpl_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<InstallationUserDao> installationUserDaoProvider,
      Provider<DeviceDao> deviceDaoProvider, Provider<DorvonixDeviceManager> deviceManagerProvider) {
    return new InstallationRepositoryImpl_Factory(userRepositoryProvider, installationLocalDataSourceProvider, installationObjectDaoProvider, layoutLocalDataSourceProvider, installationNetworkDataSourceProvider, logRepositoryProvider, devicesAndObjectsLocalDataSourceProvider, installationUserDaoProvider, deviceDaoProvider, deviceManagerProvider);
  }

  // Builds one repository straight from already-resolved dependencies, without touching any
  // provider. get() funnels through here, so this is the one place where the ten arguments are
  // mapped onto the InstallationRepositoryImpl constructor, and its parameter order has to stay in
  // step with that constructor.
  public static InstallationRepositoryImpl newInstance(UserRepository userRepository,
      InstallationLocalDataSource installationLocalDataSource,
      InstallationObjectDao installationObjectDao, LayoutLocalDataSource layoutLocalDataSource,
      InstallationNetworkDataSource installationNetworkDataSource, LogRepository logRepository,
      DevicesAndObjectsLocalDataSource devicesAndObjectsLocalDataSource,
      InstallationUserDao installationUserDao, DeviceDao deviceDao,
      DorvonixDeviceManager deviceManager) {
    return new InstallationRepositoryImpl(userRepository, installationLocalDataSource, installationObjectDao, layoutLocalDataSource, installationNetworkDataSource, logRepository, devicesAndObjectsLocalDataSource, installationUserDao, deviceDao, deviceManager);
  }
}
