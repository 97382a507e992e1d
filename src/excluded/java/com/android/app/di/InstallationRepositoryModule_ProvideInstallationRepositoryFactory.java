/*
 * Builds the InstallationRepository binding from ten collaborators: the user and log repositories,
 * the installation, layout and device/object data sources, three DAOs and a DorvonixDeviceManager.
 * The constructor and create() only capture providers. Nothing is resolved until get() asks every
 * provider for a value and passes the ten results, in a fixed order, to
 * InstallationRepositoryModule.provideInstallationRepository. The metadata marks the binding
 * Singleton, but the factory holds no instance, so each get() call runs the module method again
 * and asks all ten providers for a value.
 */
package com.android.app.di;

import com.android.app.datasource.DevicesAndObjectsLocalDataSource;
import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.InstallationNetworkDataSource;
import com.android.app.datasource.LayoutLocalDataSource;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.UserRepository;
import com.dorvonix.database.dao.DeviceDao;
import com.dorvonix.database.dao.InstallationObjectDao;
import com.dorvonix.database.dao.InstallationUserDao;
import com.dorvonix.entities.DorvonixDeviceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InstallationRepositoryModule_ProvideInstallationRepositoryFactory implements Factory<InstallationRepository> {
  /**
   * Providers are kept instead of values so that resolution is deferred to get(). Each one
   * corresponds to the parameter in the same position of provideInstallationRepository.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  private final Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider;

  /**
   * The three DAO providers are passed alongside the data-source providers; the module method
   * receives both the DAOs and the data sources directly.
   */
  private final Provider<InstallationUserDao> installationUserDaoProvider;

  /**
   * Its value is forwarded unchanged, like every other dependency here.
   */
  private final Provider<DorvonixDeviceManager> deviceManagerProvider;

  private final Provider<InstallationObjectDao> installationObjectDaoProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  /**
   * Stores each provider without calling it, so building the factory resolves nothing. A null
   * provider would only show up as a NullPointerException inside get().
   */
  public InstallationRepositoryModule_ProvideInstallationRepositoryFactory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<InstallationUserDao> installationUserDaoProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider,
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<DeviceDao> deviceDaoProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.layoutLocalDataSourceProvider = layoutLocalDataSourceProvider;
    this.installationNetworkDataSourceProvider = installationNetworkDataSourceProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.devicesAndObjectsLocalDataSourceProvider = devicesAndObjectsLocalDataSourceProvider;
    this.installationUserDaoProvider = installationUserDaoProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.installationObjectDaoProvider = installationObjectDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  @Override
  public InstallationRepository get() {
    // Java evaluates arguments left to right, so userRepositoryProvider.get() runs first and
    // deviceDaoProvider.get() runs tenth. If, for example, the fifth provider
    // (logRepositoryProvider) throws, the first four values have already been built and the module
    // method is never called. The argument order must match the parameter order of
    // provideInstallationRepository.
    return provideInstallationRepository(userRepositoryProvider.get(), installationLocalDataSourceProvider.get(), layoutLocalDataSourceProvider.get(), installationNetworkDataSourceProvider.get(), logRepositoryProvider.get(), devicesAndObjectsLocalDataSourceProvider.get(), installationUserDaoProvider.get(), deviceManagerProvider.get(), installationObjectDaoProvider.get(), deviceDaoProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor. Both keep the ten providers in the
   * order that get() later uses.
   */
  public static InstallationRepositoryModule_ProvideInstallationRepositoryFactory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<InstallationNetworkDataSource> installationNetworkDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<InstallationUserDao> installationUserDaoProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider,
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<DeviceDao> deviceDaoProvider) {
    return new InstallationRepositoryModule_ProvideInstallationRepositoryFactory(userRepositoryProvider, installationLocalDataSourceProvider, layoutLocalDataSourceProvider, installationNetworkDataSourceProvider, logRepositoryProvider, devicesAndObjectsLocalDataSourceProvider, installationUserDaoProvider, deviceManagerProvider, installationObjectDaoProvider, deviceDaoProvider);
  }

  /**
   * Can be called with values that are already built, bypassing the providers. get() delegates
   * here, so the null check applies on both routes.
   */
  public static InstallationRepository provideInstallationRepository(
      UserRepository userRepository, InstallationLocalDataSource installationLocalDataSource,
      LayoutLocalDataSource layoutLocalDataSource,
      InstallationNetworkDataSource installationNetworkDataSource, LogRepository logRepository,
      DevicesAndObjectsLocalDataSource devicesAndObjectsLocalDataSource,
      InstallationUserDao installationUserDao, DorvonixDeviceManager deviceManager,
      InstallationObjectDao installationObjectDao, DeviceDao deviceDao) {
    // A null from the module method raises an exception here instead of being returned as the
    // binding.
    return Preconditions.checkNotNullFromProvides(InstallationRepositoryModule.INSTANCE.provideInstallationRepository(userRepository, installationLocalDataSource, layoutLocalDataSource, installationNetworkDataSource, logRepository, devicesAndObjectsLocalDataSource, installationUserDao, deviceManager, installationObjectDao, deviceDao));
  }
}
